package pelnemex.mixin;

import java.util.Optional;
import java.util.Set;

import pelnemex.mixin.accessor.DwarvenJigsawStructureAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cancela la generación de las estructuras del mod si la Y
 * está por encima de {@link #NEW_MAX_HEIGHT} o por debajo del
 * mínimo del mundo más {@link #MIN_OFFSET_FROM_BOTTOM}.
 */
@Mixin(JigsawStructure.class)
public abstract class DwarvenJigsawStructureHeightLimitMixin {

    /**
     * This is the fixed top Y for the start position and does not depend on world height. Y equal
     * to -36 is still allowed because the check is strict.
     */
    @Unique private static final int NEW_MAX_HEIGHT = -36;

    /**
     * With a world minimum of -64, the lowest allowed Y is -44, so starts from -44 to -36
     * inclusive pass.
     */
    @Unique private static final int MIN_OFFSET_FROM_BOTTOM = 20;

    /**
     * This runs after vanilla has chosen a point, so it can only reject that point, never move it.
     */
    @Inject(
            method = "findGenerationPoint",
            at = @At("RETURN"),
            cancellable = true
    )
    private void dwarvenMebahel$cancelIfOutsideAllowedHeight(
            Structure.GenerationContext context,
            CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {

        JigsawStructure self = (JigsawStructure) (Object) this;

        // Solo afecta estructuras con los pools de Mebahel:
        if (!dwarvenMebahel$isMebahelStructure(self)) return;

        Optional<Structure.GenerationStub> result = cir.getReturnValue();
        // Vanilla already found no place, so there is nothing to filter.
        if (result.isEmpty()) return;

        BlockPos pos = result.get().position();

        // Datos del mundo para el mínimo real
        int minAllowedY = context.heightAccessor().getMinBuildHeight() + MIN_OFFSET_FROM_BOTTOM;

        // Si la Y está fuera del rango, cancelamos
        if (pos.getY() > NEW_MAX_HEIGHT || pos.getY() < minAllowedY) {
            // An empty result means the structure is not placed for this attempt.
            cir.setReturnValue(Optional.empty());
        }
    }

    // Identifica estructuras usando el pool de inicio del mod
    @Unique
    private static final Set<ResourceLocation> MEBAHEL_START_POOLS = Set.of(
            ResourceLocation.fromNamespaceAndPath("pelnemex", "dwemer_ruin/blackreach_start_pool"),
            ResourceLocation.fromNamespaceAndPath("pelnemex", "dwemer_ruin/raldbthar_start_pool")
    );

    @Unique
    private static boolean dwarvenMebahel$isMebahelStructure(JigsawStructure structure) {
        // A pool holder without a registry key never matches, so such structures are left
        // untouched.
        Holder<StructureTemplatePool> startPool = ((DwarvenJigsawStructureAccessor) structure).dwarvenMebahel$getStartPool();
        return startPool.unwrapKey()
                .map(key -> MEBAHEL_START_POOLS.contains(key.location()))
                .orElse(false);
    }
}
