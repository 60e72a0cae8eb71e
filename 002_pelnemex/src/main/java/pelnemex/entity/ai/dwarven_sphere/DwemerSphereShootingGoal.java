package pelnemex.entity.ai.dwarven_sphere;

import java.util.EnumSet;

import pelnemex.entity.ModEntities;
import pelnemex.entity.custom.DwemerSphereEntity;
import pelnemex.entity.projectile.DwarvenArrowEntity;
import pelnemex.sound.ModSounds;

import net.mebahelsapi.util.MovementUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Handles the behavior when the entity is in ranged mode.
 *
 * <p>Responsibilities:
 * <ul>
 *     <li>Keep the current target at a fixed distance</li>
 *     <li>When cooldown expires, start a bow attack animation cycle</li>
 *     <li>During the cycle, emit bow draw / release sounds and spawn a
 *     {@link DwarvenArrowEntity} at the matching animation tick</li>
 *     <li>On cycle end, roll whether to stay ranged or switch back to
 *     melee via {@link DwemerSphereEntity#rollModeSwitchAfterAttack()}</li>
 * </ul>
 *
 * <p>The arrow spawns at an offset relative to the visual yaw.</p>
 */
public class DwemerSphereShootingGoal extends Goal {

    private final DwemerSphereEntity actor;
    /**
     * Built with STRAFE_DISTANCE 6 and given a tolerance of 3. It is only used in tick while no
     * exit pause is running.
     */
    private final MovementUtil movementUtil;
    private static final double STRAFE_DISTANCE = 6.0;

    /**
     * Length of the bow animation in ticks.
     */
    private static final int ANIM_TICKS = 40;

    /**
     * Length of one shooting cycle in ticks; the cooldown counts down from this value.
     */
    private static final int CYCLE_TICKS = ANIM_TICKS;

    /**
     * Animation tick (0-based) after the attack animation has started at which the
     * arrow is spawned.
     */
    private static final int SHOOT_TICK_IN_ANIM = 28;
    // The cooldown counts down, so animation ticks are converted to cooldown values.
    private static final int SHOOT_CD = CYCLE_TICKS - SHOOT_TICK_IN_ANIM;
    /**
     * With CYCLE_TICKS 40, the draw sound fires at cd 28 (anim tick 12). Release and arrow spawn
     * both happen at cd 12 (anim tick 28), so the sound and the projectile share a tick.
     */
    private static final int DRAW_TICK_IN_ANIM = 12;
    private static final int RELEASE_TICK_IN_ANIM = 28;
    private static final int DRAW_CD = CYCLE_TICKS - DRAW_TICK_IN_ANIM;
    private static final int RELEASE_CD = CYCLE_TICKS - RELEASE_TICK_IN_ANIM;

    // Bow offsets (left / forward / vertical relative to visual yaw).
    private static final double LEFT_OFFSET = -0.55; // how far left/right (perpendicular to facing)
    private static final double FORWARD_OFFSET = 0.25; // forward along facing direction
    private static final double Y_OFFSET = 1.55; // height above feet

    // Pause BEFORE allowing melee to start, and STAY STOPPED during pause.
    private static final int EXIT_TO_MELEE_PAUSE_TICKS = 20;
    private boolean pendingExitToMelee = false;
    private int exitToMeleePauseTicks = 0;

    public DwemerSphereShootingGoal(DwemerSphereEntity actor) {
        this.actor = actor;
        this.movementUtil = new MovementUtil(this.actor, STRAFE_DISTANCE);
        this.movementUtil.setTolerance(3.0);
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Transforming, or a creative or spectator target, blocks both starting and continuing.
        if (!actor.isRangedMode()) return false;

        LivingEntity livingEntity = this.actor.getTarget();
        if (livingEntity instanceof Player playerEntity &&
                (playerEntity.isCreative() || playerEntity.isSpectator())) {
            return false;
        }

        return livingEntity != null && livingEntity.isAlive() && !this.actor.isTransforming();
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity livingEntity = this.actor.getTarget();
        if (livingEntity instanceof Player playerEntity &&
                (playerEntity.isCreative() || playerEntity.isSpectator())) {
            return false;
        }

        if (livingEntity == null || !livingEntity.isAlive() || this.actor.isTransforming()) return false;

        // Keep running through the exit pause even though the mode is already melee
        if (pendingExitToMelee) return true;

        // Outside an exit pause, the goal ends as soon as the mode leaves ranged.
        return this.actor.isRangedMode();
    }

    @Override
    public void start() {
        pendingExitToMelee = false;
        exitToMeleePauseTicks = 0;
        beginNewCycle();
    }

    @Override
    public void stop() {
        actor.setCooldown(ANIM_TICKS);
        actor.setShooting(false);

        pendingExitToMelee = false;
        exitToMeleePauseTicks = 0;

        hardStop(null);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    private void beginNewCycle() {
        // Each cycle starts cd at 40. Later ticks decrement before checking, so cd reaches 28 on
        // the 12th tick and 0 on the 40th, and the following tick ends the cycle.
        actor.setCooldown(ANIM_TICKS);
        actor.setShooting(true);

        actor.bumpAttackBowSeq();
        actor.triggerAnim("attacking", "attack_bow");
    }

    private void hardStop(LivingEntity target) {
        actor.getNavigation().stop();
        actor.getMoveControl().strafe(0, 0); // clear lingering strafing immediately.

        // Neutralize lingering momentum so the model doesn't "drift while frozen".
        Vec3 v = actor.getDeltaMovement();
        actor.setDeltaMovement(0.0, v.y, 0.0);
        actor.hasImpulse = true;

        // Keep eye contact while frozen in place.
        if (target != null) {
            actor.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }
    }

    @Override
    public void tick() {
        LivingEntity target = actor.getTarget();
        if (target == null || !target.isAlive()) {
            stop();
            return;
        }

        // Pause handling for ranged->melee transition start.
        if (pendingExitToMelee) {
            // The pause runs 20 ticks of hard stops with shooting off, then one more tick clears
            // the flag. After that canContinueToUse fails, because the mode is already melee.
            if (exitToMeleePauseTicks > 0) {
                exitToMeleePauseTicks--;

                // Actively kill momentum every tick during pause
                actor.setShooting(false);
                hardStop(target);
                return;
            }

            // At zero: now start melee goal safely
            pendingExitToMelee = false;
            exitToMeleePauseTicks = 0;
            actor.setShooting(false);
            return;
        }

        // IDLE = Maintain ranged distance.
        movementUtil.maintainRangedPosition(target);

        Level world = actor.level();
        // The cooldown lives on the entity and is read back each tick.
        int cd = actor.getCooldown();

        // The mode roll happens only when cd reaches 0, so once per cycle.
        if (cd <= 0) {
            // End of cycle: decide ONCE
            actor.rollModeSwitchAfterAttack();

            // If we decided to go melee: require the 1s pause BEFORE melee starts.
            if (!actor.isRangedMode()) {
                actor.setShooting(false);
                actor.setCooldown(ANIM_TICKS);

                pendingExitToMelee = true;
                exitToMeleePauseTicks = EXIT_TO_MELEE_PAUSE_TICKS; // 1 second pause

                // Immediate freeze on the first pause tick
                hardStop(target);
                return;
            }

            // Stay ranged: start a new bow attack cycle.
            beginNewCycle();
            return;
        }

        // While the animation is playing, mark the entity as shooting.
        actor.setShooting(true);

        // Countdown
        cd = Math.max(cd - 1, 0);
        actor.setCooldown(cd);

        // === BOW SFX timed to cooldown so SOUND ALWAYS MATCHES ANIMATION ===

        // Draw sound: trigger when we reach the cd corresponding to DRAW_TICK_IN_ANIM.
        // (Because cd counts DOWN, we must check ==, not <=.)
        if (cd == DRAW_CD) {
            world.playSound(
                    null,
                    actor.getX(),
                    actor.getY(),
                    actor.getZ(),
                    ModSounds.DWARVEN_SPHERE_BOW_DRAW,
                    actor.getSoundSource(),
                    0.75f + actor.getRandom().nextFloat() * 0.2f,
                    0.8f + actor.getRandom().nextFloat() * 0.4f
            );
        }

        // Release sound: fires exactly at shoot frame (same moment as projectile spawn)
        if (cd == RELEASE_CD) {
            world.playSound(
                    null,
                    actor.getX(),
                    actor.getY(),
                    actor.getZ(),
                    ModSounds.DWARVEN_SPHERE_BOW_RELEASE,
                    actor.getSoundSource(),
                    0.75f + actor.getRandom().nextFloat() * 0.2f,
                    0.8f + actor.getRandom().nextFloat() * 0.4f
            );
        }

        // Spawn arrow at shooting frame
        if (cd == SHOOT_CD) {
            DwarvenArrowEntity arrow = new DwarvenArrowEntity(ModEntities.DWARVEN_ARROW, world, actor);

            // Compute spawn position relative to visual yaw
            float yawRad = (float) Math.toRadians(actor.getVisualRotationYInDegrees());
            // The look vector comes from the visual yaw: yaw 0 gives (0, 1), i.e. +Z. The side
            // vector is that turned by 90°. At yaw 0 the arrow spawns at x + 0.55, z + 0.25, 1.55
            // above the feet.
            double lookX = -Mth.sin(yawRad);
            double lookZ = Mth.cos(yawRad);

            // Perpendicular vector for left/right
            double sideX = -lookZ;
            double sideZ = lookX;

            double fx = actor.getX() + lookX * FORWARD_OFFSET + sideX * LEFT_OFFSET;
            double fy = actor.getY(0.0) + Y_OFFSET;
            double fz = actor.getZ() + lookZ * FORWARD_OFFSET + sideZ * LEFT_OFFSET;

            arrow.setPos(fx, fy, fz);

            // Aim 1.1 blocks below the target's eyes
            double aimY = target.getEyeY() - 1.1f;

            double dx = target.getX() - fx;
            // After setPos, arrow.getY() equals fy.
            double dy = aimY - arrow.getY();
            double dz = target.getZ() - fz;

            double horizontalDist = Math.sqrt(dx * dx + dz * dz);
            // Lift grows with horizontal distance. At 20 blocks it is 4.0, and times the 0.75
            // factor below that adds 3.0 to dy.
            double gravityCompensation = horizontalDist * 0.2f;

            // --- Arc and power scaling based on target distance ---
            float liftFactor;
            float power;

            // The bands use 3D distance: over 25 is far, 12 to 17 is mid, and everything else
            // (under 12, and 17 to 25) takes the default.
            if (actor.distanceTo(target) > 25f) {
                // Far: need high velocity
                liftFactor = 0.85f;
                power = 2.1f;
            } else if (actor.distanceTo(target) >= 12f && actor.distanceTo(target) <= 17f) {
                // Mid-range
                liftFactor = 0.80f;
                power = 2.05f;
            } else {
                // Otherwise
                liftFactor = 0.75f;
                power = 2.0f;
            }

            // liftFactor only scales the lift; the spread passed to shoot is 0.
            // shoot normalises the direction, so the lift changes only the angle and power sets
            // the speed.
            arrow.shoot(dx, dy + gravityCompensation * liftFactor, dz, power, 0.0f);

            world.addFreshEntity(arrow);
        }
    }
}
