package pelnemex.mixin;

import com.mojang.serialization.DataResult;

import java.util.Set;

import pelnemex.mixin.accessor.DwarvenJigsawStructureAccessor;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Para las estructuras del mod con una distancia máxima entre 129 y
 * {@link #NEW_MAX_DISTANCE}, responde con DataResult.success(...) en lugar
 * de dejar que vanilla devuelva DataResult.error(...).
 */
@Mixin(JigsawStructure.class)
public abstract class DwarvenJigsawStructureValidateMixin {

    /**
     * Keep this equal to the codec limit in DwarvenJigsawStructureIntRangeWrapMixin. Values above
     * that limit fail decoding before reaching this check.
     */
    @Unique private static final int NEW_MAX_DISTANCE = 180;

    /**
     * This must list the same pools as DwarvenJigsawStructureHeightLimitMixin, or the two mixins
     * will disagree about which structures belong to the mod.
     */
    @Unique
    private static final Set<ResourceLocation> MEBAHEL_START_POOLS = Set.of(
            ResourceLocation.fromNamespaceAndPath("pelnemex", "dwemer_ruin/blackreach_start_pool"),
            ResourceLocation.fromNamespaceAndPath("pelnemex", "dwemer_ruin/raldbthar_start_pool")
    );

    /**
     * With require = 0, a missing target raises no error. This mod's structures with a distance
     * above 128 would then not be accepted here.
     */
    @Inject(
            method = "verifyRange(Lnet/minecraft/world/level/levelgen/structure/structures/JigsawStructure;)Lcom/mojang/serialization/DataResult;",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private static void dwarvenMebahel$allowBiggerOnlyForMine(JigsawStructure structure,
                                                              CallbackInfoReturnable<DataResult<JigsawStructure>> cir) {
        int max = ((DwarvenJigsawStructureAccessor) structure).dwarvenMebahel$getMaxDistanceFromCenter();

        // Vanilla permite 1..128
        if (max <= 128) return; // deja pasar a vanilla

        // Si es mayor a 180, déjalo que valide vanilla y dé error.
        if (max > NEW_MAX_DISTANCE) return;

        // Aquí max > 128 y max <= 180: validamos SOLO si es del mod enano
        if (dwarvenMebahel$isMebahelStructure(structure)) {
            // For example, a distance of 150 with the blackreach start pool returns success here.
            // The same value for any other structure gets vanilla's result.
            cir.setReturnValue(DataResult.success(structure));
        }
        // Si NO es del mod enano, NO hagas nada; que vanilla devuelva error.
    }

    @Unique
    private static boolean dwarvenMebahel$isMebahelStructure(JigsawStructure structure) {
        Holder<StructureTemplatePool> startPool =
                ((DwarvenJigsawStructureAccessor) structure).dwarvenMebahel$getStartPool();
        return startPool.unwrapKey()
                .map(key -> MEBAHEL_START_POOLS.contains(key.location()))
                .orElse(false);
    }
}
