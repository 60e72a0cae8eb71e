/*
 * Describes a projectile hitting something for the projectileHit handler: the hit result and
 * projectile are fixed, while the deflection and hit outcome stay in the caller's Changeables, so
 * script setters change what the caller reads back. It implements KubeEvent directly and has no
 * living entity.
 */
package io.github.jalrovia.manasjs.event;

import dev.latvian.mods.kubejs.event.KubeEvent;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.EntityEvents;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.phys.HitResult;

public class ProjectileHitKubeEvent implements KubeEvent {
    private final HitResult hitResult;
    private final Projectile projectile;
    private final Changeable<ProjectileDeflection> deflection;
    private final Changeable<EntityEvents.ProjectileHitResult> result;

    public ProjectileHitKubeEvent(HitResult hitResult, Projectile projectile, Changeable<ProjectileDeflection> deflection, Changeable<EntityEvents.ProjectileHitResult> result) {
        this.hitResult = hitResult;
        this.projectile = projectile;
        this.deflection = deflection;
        this.result = result;
    }

    public HitResult getHitResult() {
        return hitResult;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    /**
     * Returns the holder's content as is, with no default for an empty holder, unlike the numeric
     * getters of the other events.
     */
    public ProjectileDeflection getDeflection() {
        return deflection.get();
    }

    public void setDeflection(ProjectileDeflection deflection) {
        this.deflection.set(deflection);
    }

    public EntityEvents.ProjectileHitResult getResult() {
        return result.get();
    }

    public void setResult(EntityEvents.ProjectileHitResult result) {
        this.result.set(result);
    }
}
