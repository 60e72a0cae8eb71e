// Stand-in for Minecraft's PathNavigation: walks straight toward an entity or a point at the
// mob's movement speed times the given factor (no path finding on a flat, empty ground).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Entity targetEntity;
    @Nullable
    private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speed;
        // Always true here; Minecraft returns false when no path is found.
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public void stop() {
        targetEntity = null;
        targetPos = null;
    }

    public void tick() {
        Vec3 dest = targetEntity != null ? targetEntity.position() : targetPos;
        if (dest == null) {
            return;
        }
        Vec3 flat = new Vec3(dest.x() - mob.getX(), 0.0, dest.z() - mob.getZ());
        if (flat.lengthSqr() < 0.25) {
            stop();
            return;
        }
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        Vec3 dir = flat.normalize();
        // Sets the velocity directly, where Minecraft's navigation hands a wanted position to the
        // mob's MoveControl.
        mob.setDeltaMovement(dir.x() * step, mob.getDeltaMovement().y(), dir.z() * step);
        mob.setYRot((float) Math.toDegrees(Math.atan2(dir.z(), dir.x())) - 90.0F);
    }
}
