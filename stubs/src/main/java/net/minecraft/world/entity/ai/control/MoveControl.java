// Stand-in for Minecraft's MoveControl. Navigation moves mobs here, so strafing has no effect.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public void strafe(float forwards, float right) {
    }
}
