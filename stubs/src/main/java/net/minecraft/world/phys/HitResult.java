// Stand-in for Minecraft's HitResult: a projectile's hit, handed on to the scripts as it is.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { ENTITY }

    public HitResult(Vec3 location, Type type) {
    }
}
