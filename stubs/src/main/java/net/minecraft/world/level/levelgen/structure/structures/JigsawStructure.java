// Stand-in for Minecraft's JigsawStructure: a start pool, a start height and the largest distance
// its pieces may reach, checked against the codec's range of 1 to 128.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class JigsawStructure extends Structure {
    public static final Codec<Integer> MAX_DISTANCE_CODEC = Codec.intRange(1, 128);

    private final Holder<StructureTemplatePool> startPool;
    private final int startY;
    private final int maxDistanceFromCenter;

    public JigsawStructure(Holder<StructureTemplatePool> startPool, int startY, int maxDistanceFromCenter) {
        this.startPool = startPool;
        this.startY = startY;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }

    public static DataResult<JigsawStructure> verifyRange(JigsawStructure structure) {
        // Checks the bare distance against 1 to 128, with no terrain adaptation padding added as
        // Minecraft does.
        return MAX_DISTANCE_CODEC.read(structure.maxDistanceFromCenter).isSuccess()
                ? DataResult.success(structure)
                : DataResult.error(() -> "Structure size including terrain adaptation must not exceed 128");
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        BlockPos origin = context.chunkOrigin();
        // Starts at the chunk origin at startY with no pieces placed, unlike Minecraft's jigsaw
        // assembly.
        return Optional.of(new GenerationStub(new BlockPos(origin.getX(), startY, origin.getZ())));
    }
}
