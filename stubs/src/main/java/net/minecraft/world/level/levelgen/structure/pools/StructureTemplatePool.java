// Stand-in for Minecraft's StructureTemplatePool (a pool of jigsaw pieces; no pieces here).
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
}
