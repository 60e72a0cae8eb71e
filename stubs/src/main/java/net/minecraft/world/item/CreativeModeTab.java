// Stand-in for Minecraft's CreativeModeTab (only its registry key is used here).
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {}
}
