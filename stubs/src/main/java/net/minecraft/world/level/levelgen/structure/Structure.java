// Stand-in for Minecraft's Structure: finds where a structure would start in a chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;

public abstract class Structure {
    public record GenerationContext(LevelHeightAccessor heightAccessor, BlockPos chunkOrigin) {}

    public record GenerationStub(BlockPos position) {}

    public abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);
}
