// Stand-in for Minecraft's LookControl: turns the head toward what it looks at, at most the given
// degrees per call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        double dx = entity.getX() - mob.getX();
        double dz = entity.getZ() - mob.getZ();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.setYHeadRot(Mth.approachDegrees(mob.getYHeadRot(), yaw, maxYaw));
    }
}
