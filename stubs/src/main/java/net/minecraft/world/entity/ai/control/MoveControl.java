// Stand-in for Minecraft's MoveControl: holds the strafe inputs.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    private final Mob mob;
    private float strafeForwards;
    private float strafeRight;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void strafe(float forwards, float right) {
        this.strafeForwards = forwards;
        this.strafeRight = right;
    }

    public float getStrafeForwards() {
        return strafeForwards;
    }

    public float getStrafeRight() {
        return strafeRight;
    }
}
