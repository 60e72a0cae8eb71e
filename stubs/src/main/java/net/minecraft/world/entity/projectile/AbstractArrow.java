// Stand-in for Minecraft's AbstractArrow: falls under gravity, and the living entity other than its
// owner on its path through the tick nearest to where the tick began takes damage scaled by its
// speed; then it is gone.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private static final double BASE_DAMAGE = 2.0;

    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    @Override
    public void tick() {
        AABB from = getBoundingBox();
        double x0 = getX(), y0 = getY(), z0 = getZ();
        super.tick();
        AABB to = getBoundingBox();
        AABB path = new AABB(Math.min(from.minX(), to.minX()), Math.min(from.minY(), to.minY()), Math.min(from.minZ(), to.minZ()),
                Math.max(from.maxX(), to.maxX()), Math.max(from.maxY(), to.maxY()), Math.max(from.maxZ(), to.maxZ()));
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x() * 0.99, v.y() * 0.99 - 0.05, v.z() * 0.99);
        Entity hit = level().getEntities(getOwner(), path, e -> e instanceof LivingEntity && e.isAlive()).stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(x0, y0, z0))).orElse(null);
        if (hit != null) {
            // Speed times base damage, rounded up (speed 3 gives 6), as in Minecraft, but with no
            // random bonus for a critical arrow.
            int damage = (int) Math.ceil(v.length() * BASE_DAMAGE);
            hit.hurt(damageSources().arrow(this, getOwner()), damage);
            discard();
            return;
        }
        // Counts every tick in flight; Minecraft's 1200-tick despawn counts only ticks stuck in
        // the ground.
        if (getY() < -64 || ++life >= 1200) {
            discard();
        }
    }
}
