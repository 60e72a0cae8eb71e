// Replacement for Mebahel's API MovementUtil: keeps a mob at a distance from its target, backing
// off when closer than distance - tolerance, closing in when farther than distance + tolerance and
// holding still between, always facing the target.
package net.mebahelsapi.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class MovementUtil {
    private final Mob mob;
    private final double distance;
    private double tolerance;

    public MovementUtil(Mob mob, double distance) {
        this.mob = mob;
        this.distance = distance;
    }

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
    }

    public void maintainRangedPosition(LivingEntity target) {
        double current = mob.distanceTo(target);
        if (current < distance - tolerance) {
            Vec3 away = mob.position().subtract(target.position()).normalize().scale(distance);
            Vec3 dest = target.position().add(away.x(), 0.0, away.z());
            mob.getNavigation().moveTo(dest.x(), mob.getY(), dest.z(), 1.0);
        } else if (current > distance + tolerance) {
            mob.getNavigation().moveTo(target, 1.0);
        } else {
            mob.getNavigation().stop();
        }
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
    }
}
