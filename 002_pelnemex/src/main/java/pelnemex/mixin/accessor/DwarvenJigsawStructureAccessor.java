/*
 * Mixin accessor interface whose two getters read JigsawStructure's start pool and maximum
 * distance from the center. Mixin generates the getter bodies when the target class is loaded.
 */
package pelnemex.mixin.accessor;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the private fields of JigsawStructure that the structure mixins read.
 */
@Mixin(JigsawStructure.class)
public interface DwarvenJigsawStructureAccessor {
    /**
     * The dwarvenMebahel$ prefix keeps these getters from clashing with other methods that mixins
     * add to JigsawStructure.
     */
    @Accessor("startPool")
    Holder<StructureTemplatePool> dwarvenMebahel$getStartPool();

    @Accessor("maxDistanceFromCenter")
    int dwarvenMebahel$getMaxDistanceFromCenter();
}
