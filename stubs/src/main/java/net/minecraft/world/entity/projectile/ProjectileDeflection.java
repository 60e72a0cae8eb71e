// Stand-in for Minecraft's ProjectileDeflection: what happens to a projectile turned away.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> { };
    /**
     * Only halves and reverses the velocity; Minecraft's also turns the projectile's yaw randomly.
     */
    ProjectileDeflection REVERSE = (projectile, entity, random) ->
            projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));

    void deflect(Projectile projectile, @Nullable Entity entity, RandomSource random);
}
