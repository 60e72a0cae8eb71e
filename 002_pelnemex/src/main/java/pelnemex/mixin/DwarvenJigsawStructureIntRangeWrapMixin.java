/*
 * Wraps every Codec.intRange call made inside JigsawStructure methods. When the range is 1 to 128
 * or 1 to 116, it is built with an upper bound of 180 instead, so larger max-distance values
 * decode. This happens for all jigsaw structures, not only the mod's pools. Every other range
 * passes through unchanged.
 */
package pelnemex.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(JigsawStructure.class)
public abstract class DwarvenJigsawStructureIntRangeWrapMixin {

    private static final int NEW_MAX_DISTANCE = 180;

    @WrapOperation(
            method = "*", // aplicar donde se invoque Codec.intRange en la clase
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/serialization/Codec;intRange(II)Lcom/mojang/serialization/Codec;"
            )
    )
    private static Codec<Integer> dwarvenMebahel$expandMaxDistanceClamp(int min, int max,
                                                                        Operation<Codec<Integer>> original) {
        // Si es el clamp de 1..128 (o 1..116), lo subimos.
        if (min == 1 && (max == 128 || max == 116)) {
            // Only the upper bound changes: intRange(1, 128) becomes intRange(1, 180), while a
            // call such as intRange(0, 20) reaches the line below untouched.
            return original.call(min, NEW_MAX_DISTANCE);
        }
        return original.call(min, max);
    }
}
