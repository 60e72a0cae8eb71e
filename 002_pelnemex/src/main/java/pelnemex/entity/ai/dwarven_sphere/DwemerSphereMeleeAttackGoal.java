/*
 * Runs the sphere's melee mode as a tick-driven state machine. The goal is active only while the
 * entity is not in ranged mode, not transforming, and has a live target that is not a creative or
 * spectator player. Each tick, attack() counts down the recovery cooldown and either walks toward
 * the target or stops inside an inner ring. Once the target is in trigger range it starts a
 * randomly chosen swing, then advances attackTicks through that swing's sound, hit and end ticks.
 * While a swing runs, the entity's movement-speed base value is held at 0, and endAttack puts it
 * back to 0.3 before asking the entity whether to switch modes.
 */
package pelnemex.entity.ai.dwarven_sphere;

import java.util.EnumSet;
import java.util.Objects;

import pelnemex.entity.custom.DwemerSphereEntity;
import pelnemex.sound.ModSounds;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DwemerSphereMeleeAttackGoal extends Goal {

    protected final DwemerSphereEntity mob;

    private final double speed;
    private final double attackRangeSq;      // trigger / must-stay-in
    private final double hitRangeSq;         // can hit if player is within this
    private final double stopMovingRangeSq;  // freeze movement within this

    // General attack cooldown
    private int cooldown = 0;
    /**
     * Counted down only while not swinging. After endAttack sets 6, the counter reaches 0 on the
     * sixth following tick, and the start check later in that same tick can begin the next swing.
     */
    private static final int RECOVERY_TICKS = 6;

    // Smooth melee turning speed (degrees per tick)
    private static final float TURN_SPEED = 12F;

    // Per-attack internal timing (ticks since start)
    private int attackTicks = 0;

    // Hit flags to prevent double-hit sequences
    private boolean hit1Done = false;
    /**
     * attackTicks only increases within a swing, so each exact-tick check can match at most once
     * per swing anyway. These flags are an extra guard and are reset by startNewAttack, endAttack,
     * start and stop.
     */
    private boolean hit2Done = false;

    private boolean sound1Done = false;
    private boolean sound2Done = false;

    private enum AttackVariant {
        NONE,
        ATTACK1,
        ATTACK2,
        ATTACK_DOUBLE
    }

    /**
     * This is NONE outside a swing. If the entity is swinging while this is NONE, the default
     * branch in attack() ends the swing on the next tick.
     */
    private AttackVariant currentAttack = AttackVariant.NONE;

    // ===== Attack timings in ticks =====
    private static final int ATTACK1_DURATION = 30;
    private static final int ATTACK2_DURATION = 30;
    /**
     * attackTicks is incremented before the handler runs, so the handlers see 1 on the first tick.
     * Traced: attack1 sounds at 10, hits at 14 and ends at 30. attack2 sounds at 9, hits at 13 and
     * ends at 30. attack_double sounds at 12 and 22, hits at 16 and 26, and ends at 40.
     */
    private static final int ATTACK_DOUBLE_DURATION = 40;

    private static final int ATTACK1_HIT = 14;
    private static final int ATTACK2_HIT = 13;

    // attack_double: hits at ticks 16 and 26
    private static final int DOUBLE_HIT_1 = 16;
    private static final int DOUBLE_HIT_2 = 26;

    // Play attack sound this many ticks BEFORE the hit tick
    private static final int SOUND_BEFORE_HIT_TICKS = 4;

    // Base movement speed restored after an attack
    private static final double ORIGINAL_SPEED = 0.3D;


    public DwemerSphereMeleeAttackGoal(
            DwemerSphereEntity mob,
            double speed,
            int attackDistance,     // extra reach added to the hit range
            double attackRange      // trigger range
    ) {
        this.mob = mob;
        this.speed = speed;

        this.attackRangeSq = attackRange * attackRange;

        // Hit range: trigger range plus the extra attack distance
        double hitRange = attackRange + attackDistance;
        this.hitRangeSq = hitRange * hitRange;

        // Freeze-movement within this inner ring
        double stopMovingRange = Math.max(1.0, attackRange - 0.75);
        this.stopMovingRangeSq = stopMovingRange * stopMovingRange;

        // Claiming MOVE and LOOK keeps the goal selector from running another goal that uses those
        // flags at the same time.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Both checks are the same, so switching to ranged mode or transforming ends the goal on
        // the next continue check, and stop() then runs.
        if (mob.isRangedMode() ) return false;
        if( mob.isTransforming() ) return false;

        LivingEntity t = mob.getTarget();
        if (t instanceof Player p && (p.isCreative() || p.isSpectator())) return false;
        return t != null && t.isAlive();
    }

    @Override
    public boolean canContinueToUse() {
        if (mob.isRangedMode() ) return false;
        if( mob.isTransforming() ) return false;

        LivingEntity t = mob.getTarget();
        if (t instanceof Player p && (p.isCreative() || p.isSpectator())) return false;
        return t != null && t.isAlive();
    }

    @Override
    public void start() {
        mob.setAggressive(true);
        mob.setSwinging(false);

        currentAttack = AttackVariant.NONE;
        attackTicks = 0;
        hit1Done = false;
        hit2Done = false;
        sound1Done = false;
        sound2Done = false;

        // A zero cooldown lets the first swing begin on the first tick in which the target is
        // already within trigger range.
        cooldown = 0;

        LivingEntity target = mob.getTarget();
        if (target != null) {
            mob.getNavigation().moveTo(target, speed);
        }
    }

    @Override
    public void stop() {
        mob.setAggressive(false);
        mob.setSwinging(false);

        currentAttack = AttackVariant.NONE;
        attackTicks = 0;
        hit1Done = false;
        hit2Done = false;
        sound1Done = false;
        sound2Done = false;

        // Speed is restored before the hard stop, so later goals get the normal base speed while
        // the leftover horizontal velocity is still cleared.
        restoreMovementSpeed();
        stopMovementHard();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Returning true makes the selector tick this goal on every game tick. All the
        // tick-counted timings above depend on that.
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null || !target.isAlive()) {
            stop();
            return;
        }

        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        attack(target);
    }

    private void attack(LivingEntity target) {
        double distSq = mob.distanceToSqr(target.getX(), target.getY(), target.getZ());

        // Standard cooldown tick-down
        if (!mob.isSwinging() && cooldown > 0) {
            cooldown = Math.max(0, cooldown - 1);
        }

        // Movement policy, with a hard stop ring
        if (!mob.isSwinging()) {
            // A zero base speed means a freeze is still in place, for example after stop() handed
            // control elsewhere mid-state. Restoring it here lets navigation move the mob again.
            restoreMovementSpeedIfNeeded();

            // Inside the inner ring the mob only damps its velocity. Between the ring and the
            // trigger range it keeps pathing, so it closes in while already able to attack.
            if (distSq <= stopMovingRangeSq) {
                stopMovingInMeleeRange();
            } else {
                mob.getNavigation().moveTo(target, speed);
            }
        }

        // While swinging: ALWAYS keep turning + keep movement frozen (prevents drift mid-attack)
        if (mob.isSwinging()) {
            turnTowardTargetSmooth(target);
            freezeMovement();
        }

        // Start new swing: must be in trigger range + cooldown expired + not swinging
        if (!mob.isSwinging() && cooldown == 0 && distSq <= attackRangeSq) {
            startNewAttack();
        }

        // In-progress attack
        if (mob.isSwinging()) {
            // The increment happens in the same tick the swing starts, so no handler ever sees 0.
            attackTicks++;

            switch (currentAttack) {
                case ATTACK1 -> handleAttack1(target);
                case ATTACK2 -> handleAttack2(target);
                case ATTACK_DOUBLE -> handleAttackDouble(target);
                default -> endAttack(target);
            }
        }
    }

    private void startNewAttack() {
        mob.setSwinging(true);
        attackTicks = 0;
        hit1Done = false;
        hit2Done = false;
        sound1Done = false;
        sound2Done = false;

        // During attack: no movement, but stay controllable
        freezeMovement();

        // Math.random() lies in [0,1). Values below 0.34 pick attack1 (34%), values from 0.34 to
        // 0.67 pick attack2 (33%), and the rest pick attack_double (33%). The name stored on the
        // entity is both the animation to play and the key playAttackSound switches on.
        double roll = Math.random();
        if (roll < 0.34) {
            currentAttack = AttackVariant.ATTACK1;
            mob.setAttackName("attack1");
        } else if (roll < 0.67) {
            currentAttack = AttackVariant.ATTACK2;
            mob.setAttackName("attack2");
        } else {
            currentAttack = AttackVariant.ATTACK_DOUBLE;
            mob.setAttackName("attack_double");
        }

        // GeckoLib triggers by controller key ("attacking") + animation name.
        mob.triggerAnim("attacking", mob.getAttackName());
    }

    private void handleAttack1(LivingEntity target) {
        if (!sound1Done && attackTicks == ATTACK1_HIT - SOUND_BEFORE_HIT_TICKS) {
            playAttackSound();
            sound1Done = true;
        }

        if (!hit1Done && attackTicks == ATTACK1_HIT) {
            doHitOnce(target, false);
            hit1Done = true;
        }

        if (attackTicks >= ATTACK1_DURATION) {
            endAttack(target);
        }
    }

    private void handleAttack2(LivingEntity target) {
        if (!sound1Done && attackTicks == ATTACK2_HIT - SOUND_BEFORE_HIT_TICKS) {
            playAttackSound();
            sound1Done = true;
        }

        if (!hit1Done && attackTicks == ATTACK2_HIT) {
            doHitOnce(target, false);
            hit1Done = true;
        }

        if (attackTicks >= ATTACK2_DURATION) {
            endAttack(target);
        }
    }

    /**
     * Of all the variants, only the second hit here passes true, so it clears the target's
     * invulnerability timers before dealing damage 10 ticks after the first hit.
     */
    private void handleAttackDouble(LivingEntity target) {
        if (!sound1Done && attackTicks == DOUBLE_HIT_1 - SOUND_BEFORE_HIT_TICKS) {
            playAttackSound();
            sound1Done = true;
        }

        if (!hit1Done && attackTicks == DOUBLE_HIT_1) {
            doHitOnce(target, false);
            hit1Done = true;
        }

        if (!sound2Done && attackTicks == DOUBLE_HIT_2 - SOUND_BEFORE_HIT_TICKS) {
            playAttackSound();
            sound2Done = true;
        }

        if (!hit2Done && attackTicks == DOUBLE_HIT_2) {
            doHitOnce(target, true);
            hit2Done = true;
        }

        if (attackTicks >= ATTACK_DOUBLE_DURATION) {
            endAttack(target);
        }
    }

    /**
     * Executes an attack-authored hit at the current frame.
     *
     * @param bypassInvulnForThisHit if true, clears invulnerableTime and hurtTime right before dealing THIS hit
     */
    private void doHitOnce(LivingEntity target, boolean bypassInvulnForThisHit) {
        // Distance is measured again at the hit tick against hitRangeSq, which is larger than the
        // trigger range. A target that stepped out of that range takes no damage, but the swing
        // still runs to its end.
        double distSq = mob.distanceToSqr(target.getX(), target.getY(), target.getZ());

        // Safety: do not “hit at frame” if target is clearly outside allowed hit range
        if (distSq > hitRangeSq) return;

        if (bypassInvulnForThisHit) {
            target.invulnerableTime = 0;
            target.hurtTime = 0;
        }

        mob.doHurtTarget(target);
    }

    private void endAttack(LivingEntity target) {
        mob.setSwinging(false);
        currentAttack = AttackVariant.NONE;
        attackTicks = 0;
        hit1Done = false;
        hit2Done = false;
        sound1Done = false;
        sound2Done = false;

        // The speed must be restored here because attack() only restores a zero base value on
        // ticks when the mob is not swinging.
        restoreMovementSpeed();

        // If still in mid-range, stop instantly to avoid post-attack drift.
        if (target != null && target.isAlive()) {
            double distSq = mob.distanceToSqr(target.getX(), target.getY(), target.getZ());
            if (distSq <= stopMovingRangeSq) {
                stopMovingInMeleeRange();
            }
        }

        // The cooldown is set before the mode roll. If the roll switches to ranged,
        // canContinueToUse fails, stop() runs, and the cooldown no longer matters.
        cooldown = RECOVERY_TICKS;

        // Melee -> Ranged roll ONLY after an attack fully completes.
        mob.rollModeSwitchAfterAttack();
    }

    // -------------------------------------------------------------------------
    // Movement & turning helpers
    // -------------------------------------------------------------------------

    private void freezeMovement() {
        // Throws a NullPointerException if the entity has no movement-speed attribute. The exact
        // 0.0 base value is what restoreMovementSpeedIfNeeded checks for.
        Objects.requireNonNull(mob.getAttribute(Attributes.MOVEMENT_SPEED)).setBaseValue(0.0D);
        stopMovementHard();
    }

    private void restoreMovementSpeed() {
        // Overwrites whatever base value was there, not only a frozen 0.
        Objects.requireNonNull(mob.getAttribute(Attributes.MOVEMENT_SPEED)).setBaseValue(ORIGINAL_SPEED);
    }

    private void restoreMovementSpeedIfNeeded() {
        AttributeInstance attr = Objects.requireNonNull(mob.getAttribute(Attributes.MOVEMENT_SPEED));
        // Any non-zero base value is left alone. Only the frozen state set by freezeMovement is
        // undone here.
        if (attr.getBaseValue() == 0.0D) {
            attr.setBaseValue(ORIGINAL_SPEED);
        }
    }

    private void stopMovingInMeleeRange() {
        mob.getNavigation().stop();
        mob.getMoveControl().strafe(0, 0);

        mob.setZza(0.0F);
        mob.setXxa(0.0F);
        mob.setSpeed(0.0F);

        Vec3 v = mob.getDeltaMovement();
        // Horizontal velocity keeps 20%, so 0.5 becomes 0.1 and the mob eases to a stop. Vertical
        // velocity is kept so gravity and falling still work. hasImpulse marks the changed motion
        // to be sent to clients.
        mob.setDeltaMovement(v.x * 0.2, v.y, v.z * 0.2);

        mob.hasImpulse = true;
    }

    private void stopMovementHard() {
        mob.getNavigation().stop();
        mob.getMoveControl().strafe(0, 0);

        mob.setZza(0.0F);
        mob.setXxa(0.0F);
        mob.setSpeed(0.0F);

        Vec3 v = mob.getDeltaMovement();
        // Unlike the melee-range stop, horizontal velocity drops straight to zero. It is used
        // during swings and on stop().
        mob.setDeltaMovement(0.0, v.y, 0.0);

        mob.hasImpulse = true;
    }

    private void playAttackSound() {
        // Passing a null player makes the sound play for every nearby player. Volume falls in
        // 0.75–0.95 and pitch in 0.8–1.2. attack1 and attack2 choose either of two sounds with
        // equal odds, and any other name plays nothing.
        switch (mob.getAttackName()) {
            case "attack1", "attack2" -> {
                if (mob.getRandom().nextBoolean()) {
                    mob.level().playSound(
                            null,
                            mob.getX(),
                            mob.getY(),
                            mob.getZ(),
                            ModSounds.DWARVEN_SPHERE_ATTACK_1,
                            mob.getSoundSource(),
                            0.75f + mob.getRandom().nextFloat() * 0.2f,
                            0.8f + mob.getRandom().nextFloat() * 0.4f
                    );
                } else {
                    mob.level().playSound(
                            null,
                            mob.getX(),
                            mob.getY(),
                            mob.getZ(),
                            ModSounds.DWARVEN_SPHERE_ATTACK_2,
                            mob.getSoundSource(),
                            0.75f + mob.getRandom().nextFloat() * 0.2f,
                            0.8f + mob.getRandom().nextFloat() * 0.4f
                    );
                }
            }
            case "attack_double" -> {
                mob.level().playSound(
                        null,
                        mob.getX(),
                        mob.getY(),
                        mob.getZ(),
                        ModSounds.DWARVEN_SPHERE_ATTACK_3,
                        mob.getSoundSource(),
                        0.75f + mob.getRandom().nextFloat() * 0.2f,
                        0.8f + mob.getRandom().nextFloat() * 0.4f
                );
            }
            default -> {}
        }
    }

    private void turnTowardTargetSmooth(LivingEntity target) {
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        // The turn works on the horizontal plane only. A horizontal gap under 0.001 blocks skips
        // turning, because atan2 of near-zero offsets would give an unstable heading.
        if (dx * dx + dz * dz < 1.0e-6) return;

        // Subtracting 90 degrees converts atan2's angle into the entity yaw convention. A target
        // straight along +Z (dx 0, dz 1) gives atan2 = 90°, so the yaw is 0. A target along +X
        // gives -90.
        float desiredYaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;

        float newYaw = Mth.approachDegrees(mob.getYRot(), desiredYaw, TURN_SPEED);
        mob.setYRot(newYaw);

        // The head turns at 18° per tick and the body at 12°. A 90° turn takes the head 5 ticks
        // and the body 8 ticks.
        float headNew = Mth.approachDegrees(mob.getYHeadRot(), desiredYaw, TURN_SPEED * 1.5f);
        mob.setYHeadRot(headNew);
    }
}
