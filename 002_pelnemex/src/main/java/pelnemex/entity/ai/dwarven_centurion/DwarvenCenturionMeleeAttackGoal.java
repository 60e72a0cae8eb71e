/*
 * Runs a centurion's melee combat as a goal ticked every game tick. The mob walks toward its
 * target and halts within 3 blocks. Once the target is within 4 blocks and the cooldown is zero,
 * it picks one of four attack variants at random. Each variant is a script keyed on attackTicks: a
 * dash and a sound 4 ticks before each hit, then the hit, then endAttack once the duration passes.
 * endAttack restores movement speed and starts an 8-tick cooldown. While swinging, the base
 * movement speed is held at 0 and the mob is turned to face the target each tick. Hits reach the
 * target, splash nearby living non-Dwemer entities, and in the dual variant disable a blocking
 * player's shield.
 */
package pelnemex.entity.ai.dwarven_centurion;

import java.util.EnumSet;
import java.util.Objects;

import pelnemex.entity.custom.DwemerCenturionEntity;
import pelnemex.entity.custom.DwemerEntity;
import pelnemex.sound.ModSounds;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.phys.Vec3;

public class DwarvenCenturionMeleeAttackGoal extends Goal {

    protected final DwemerCenturionEntity mob;
    private final double speed;
    /**
     * Extra reach that is added only to the hit check in doHitOnce, not to the 4-block range that
     * starts an attack.
     */
    private final int attackDistance;

    /**
     * Written back as the base movement speed after each attack, whatever the attribute held
     * before the goal first froze it.
     */
    private static final double ORIGINAL_SPEED = 0.3;

    private static final double ATTACK_RANGE = 4.0;
    private static final double ATTACK_RANGE_SQ = ATTACK_RANGE * ATTACK_RANGE;

    private static final double STOP_MOVING_RANGE = 3.0;
    private static final double STOP_MOVING_RANGE_SQ = STOP_MOVING_RANGE * STOP_MOVING_RANGE;

    /**
     * Squared reach checked at the moment of impact. For example, attackDistance 2 gives (4 + 2)^2
     * = 36, so a target that backed off to 5.5 blocks during the windup is still hit.
     */
    private final double hitRangeSq;

    private static final int RECOVERY_TICKS = 8;
    private static final float TURN_SPEED = 14.0f;

    /**
     * Ticks left before another attack may start; it only counts down while the mob is not
     * swinging.
     */
    private int cooldown = 0;
    /**
     * Incremented before the variant handler runs, so the first handled tick is 1. Every event is
     * matched with == against this count, so each fires on exactly one tick.
     */
    private int attackTicks = 0;

    private boolean hit1Done = false;
    private boolean hit2Done = false;
    /**
     * The double variant never checks this flag; its two dashes at ticks 11 and 26 rely on the ==
     * match alone.
     */
    private boolean hasDashed = false;

    private boolean sound1Done = false;
    private boolean sound2Done = false;

    private enum AttackVariant {
	NONE,
	ATTACK1,
	ATTACK2,
	ATTACK_DOUBLE,
	ATTACK_DUAL
    }

    /**
     * NONE means no swing is scripted. If the mob is swinging with NONE, the next tick ends the
     * attack at once.
     */
    private AttackVariant currentAttack = AttackVariant.NONE;

    private static final int ATTACK1_DURATION       = 40;
    private static final int ATTACK2_DURATION       = 40;
    private static final int ATTACK_DOUBLE_DURATION = 45;
    private static final int ATTACK_DUAL_DURATION   = 40;

    private static final int ATTACK1_HIT = 15;
    private static final int ATTACK2_HIT = 18;

    private static final int DOUBLE_HIT_1 = 15;
    private static final int DOUBLE_HIT_2 = 30;

    private static final int DUAL_HIT       = 16;

    /**
     * The dash and the sound share a tick, for example tick 15 - 4 = 11 for attack1.
     */
    private static final int DASH_BEFORE_HIT_TICKS = 4;
    private static final int SOUND_BEFORE_HIT_TICKS = DASH_BEFORE_HIT_TICKS;

    private static final double BASE_DASH_POWER = 0.75;

    public DwarvenCenturionMeleeAttackGoal(
	DwemerCenturionEntity mob,
	double speed,
	int attackDistance
    ) {
	this.mob = mob;
	this.speed = speed;
	this.attackDistance = attackDistance;

	double hitRange = ATTACK_RANGE + attackDistance;
	this.hitRangeSq = hitRange * hitRange;

	// MOVE and LOOK keep other goals that want those controls from running while this one is
	// active.
	this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
	LivingEntity target = this.mob.getTarget();

	// A null target fails the instanceof test and is rejected by the null check below.
	if (target instanceof Player p && (p.isCreative() || p.isSpectator())) {
	    return false;
	}

	return target != null
	    && target.isAlive()
	    && !this.mob.isShooting();
    }

    @Override
    public boolean canContinueToUse() {
	LivingEntity target = this.mob.getTarget();

	if (target instanceof Player p && (p.isCreative() || p.isSpectator())) {
	    return false;
	}

	return target != null
	    && target.isAlive()
	    && !this.mob.isShooting();
    }

    @Override
    public void start() {
	this.mob.setAggressive(true);
	this.mob.setSwinging(false);

	this.currentAttack = AttackVariant.NONE;
	this.attackTicks = 0;

	this.hit1Done = false;
	this.hit2Done = false;
	this.hasDashed = false;

	this.sound1Done = false;
	this.sound2Done = false;

	this.cooldown = 0;

	LivingEntity target = this.mob.getTarget();
	if (target != null) {
	    this.mob.getNavigation().moveTo(target, this.speed);
	}
    }

    @Override
    public void stop() {
	this.mob.setAggressive(false);
	this.mob.setSwinging(false);

	this.currentAttack = AttackVariant.NONE;
	this.attackTicks = 0;

	this.hit1Done = false;
	this.hit2Done = false;
	this.hasDashed = false;

	this.sound1Done = false;
	this.sound2Done = false;

	// stop can come while freezeMovement has set the base speed to 0, so the speed must be reset
	// here or the mob would stay unable to walk.
	restoreMovementSpeed();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
	return true;
    }

    @Override
    public void tick() {
	LivingEntity target = this.mob.getTarget();

	if (target != null && target.isAlive()) {
	    this.mob.getLookControl().setLookAt(target, 30.0f, 30.0f);
	    attack(target);
	} else {
	    // Calls stop directly, so a target lost mid-swing does not leave the mob frozen.
	    this.stop();
	}
    }

    private void attack(LivingEntity target) {
	double distSq = this.mob.distanceToSqr(
	    target.getX(),
	    target.getY(),
	    target.getZ()
	);

	// Reduce cooldown between attacks (not while attacking)
	if (!this.mob.isSwinging() && this.cooldown > 0) {
	    this.cooldown = Math.max(0, this.cooldown - 1);
	}

	// Only handle movement when not mid-attack
	if (!this.mob.isSwinging()) {
	    // Any frozen speed is undone before pathing, since navigation at base speed 0 would not
	    // move the mob.
	    restoreMovementSpeedIfNeeded();

	    if (distSq <= STOP_MOVING_RANGE_SQ) {
		stopMovingInMeleeRange();
	    } else {
		this.mob.getNavigation().moveTo(target, this.speed);
	    }
	}

	// While swinging, always face target and don't chase
	if (this.mob.isSwinging()) {
	    turnTowardTarget(target);
	    this.mob.getNavigation().stop();
	}

	// Start a new attack once not swinging, the cooldown is over and the target is in range
	if (!this.mob.isSwinging() && this.cooldown == 0 && distSq <= ATTACK_RANGE_SQ) {
	    // The new attack is handled in this same call below, so its first scripted tick is tick 1.
	    startNewAttack();
	}

	// ANIMATION IS RUNNING
	if (this.mob.isSwinging()) {
	    this.attackTicks++;

	    switch (this.currentAttack) {
		case ATTACK1 -> handleAttack1(target);
		case ATTACK2 -> handleAttack2(target);
		case ATTACK_DOUBLE -> handleAttackDouble(target);
		case ATTACK_DUAL -> handleAttackDual(target);
		case NONE -> endAttack(target);
	    }
	}
    }

    private void startNewAttack() {
	this.mob.setSwinging(true);

	this.attackTicks = 0;
	this.hit1Done = false;
	this.hit2Done = false;
	this.hasDashed = false;

	this.sound1Done = false;
	this.sound2Done = false;

	freezeMovement();

	// Four equal bands of the random value; for example, r = 0.6 selects ATTACK_DOUBLE.
	double r = Math.random();

	if (r < 0.25) {
	    this.currentAttack = AttackVariant.ATTACK1;
	    this.mob.setAttackName("attack1");
	} else if (r < 0.50) {
	    this.currentAttack = AttackVariant.ATTACK2;
	    this.mob.setAttackName("attack2");
	} else if (r < 0.75) {
	    this.currentAttack = AttackVariant.ATTACK_DOUBLE;
	    this.mob.setAttackName("attack_double");
	} else {
	    this.currentAttack = AttackVariant.ATTACK_DUAL;
	    this.mob.setAttackName("attack_dual");
	}

	// The stored attack name is also the animation id, and playAttackSound later switches on the
	// same name.
	this.mob.triggerAnim("attacking", this.mob.getAttackName());
    }

    private void handleAttack1(LivingEntity target) {
	// Dash and sound at tick 11, hit at tick 15, end at tick 40.
	if (this.attackTicks == (ATTACK1_HIT - DASH_BEFORE_HIT_TICKS) && !this.hasDashed) {
	    dashToward(target, BASE_DASH_POWER);
	    this.hasDashed = true;
	}

	if (!this.sound1Done && this.attackTicks == (ATTACK1_HIT - SOUND_BEFORE_HIT_TICKS)) {
	    playAttackSound();
	    this.sound1Done = true;
	}

	if (!this.hit1Done && this.attackTicks == ATTACK1_HIT) {
	    doHitOnce(target, 4.0f, false);
	    this.hit1Done = true;
	}

	if (this.attackTicks >= ATTACK1_DURATION) {
	    endAttack(target);
	}
    }

    private void handleAttack2(LivingEntity target) {
	// Same pattern as attack1, shifted later: dash and sound at 14, hit at 18, end at 40.
	if (this.attackTicks == (ATTACK2_HIT - DASH_BEFORE_HIT_TICKS) && !this.hasDashed) {
	    dashToward(target, BASE_DASH_POWER);
	    this.hasDashed = true;
	}

	if (!this.sound1Done && this.attackTicks == (ATTACK2_HIT - SOUND_BEFORE_HIT_TICKS)) {
	    playAttackSound();
	    this.sound1Done = true;
	}

	if (!this.hit1Done && this.attackTicks == ATTACK2_HIT) {
	    doHitOnce(target, 4.0f, false);
	    this.hit1Done = true;
	}

	if (this.attackTicks >= ATTACK2_DURATION) {
	    endAttack(target);
	}
    }

    private void handleAttackDouble(LivingEntity target) {
	if (this.attackTicks == (DOUBLE_HIT_1 - DASH_BEFORE_HIT_TICKS)) {
	    dashToward(target, BASE_DASH_POWER);
	}
	if (this.attackTicks == (DOUBLE_HIT_2 - DASH_BEFORE_HIT_TICKS)) {
	    dashToward(target, BASE_DASH_POWER);
	}

	if (!this.sound1Done && this.attackTicks == (DOUBLE_HIT_1 - SOUND_BEFORE_HIT_TICKS)) {
	    playAttackSound();
	    this.sound1Done = true;
	}
	if (!this.sound2Done && this.attackTicks == (DOUBLE_HIT_2 - SOUND_BEFORE_HIT_TICKS)) {
	    playAttackSound();
	    this.sound2Done = true;
	}

	if (!this.hit1Done && this.attackTicks == DOUBLE_HIT_1) {
	    doHitOnce(target, 4.0f, false);
	    this.hit1Done = true;
	}

	if (!this.hit2Done && this.attackTicks == DOUBLE_HIT_2) {
	    doHitOnce(target, 4.0f, false);
	    this.hit2Done = true;
	}

	if (this.attackTicks >= ATTACK_DOUBLE_DURATION) {
	    endAttack(target);
	}
    }

    private void handleAttackDual(LivingEntity target) {
	if (this.attackTicks == (DUAL_HIT - DASH_BEFORE_HIT_TICKS) && !this.hasDashed) {
	    // Dash 15% harder than the others. The hit at tick 16 deals 8 area damage and breaks the
	    // shield.
	    dashToward(target, BASE_DASH_POWER * 1.15);
	    this.hasDashed = true;
	}

	if (!this.sound1Done && this.attackTicks == (DUAL_HIT - SOUND_BEFORE_HIT_TICKS)) {
	    playAttackSound();
	    this.sound1Done = true;
	}

	if (!this.hit1Done && this.attackTicks == DUAL_HIT) {
	    doHitOnce(target, 8f, true);
	    this.hit1Done = true;
	}

	if (this.attackTicks >= ATTACK_DUAL_DURATION) {
	    endAttack(target);
	}
    }

    private void doHitOnce(LivingEntity target, float areaDamage, boolean breakShield) {
	double distSq = this.mob.distanceToSqr(
	    target.getX(),
	    target.getY(),
	    target.getZ()
	);

	// A target out of reach at impact takes no hit and causes no splash, since the area damage is
	// centered on it.
	if (distSq > this.hitRangeSq) {
	    return;
	}

	// Damage to the primary target comes from the mob's own attack; areaDamage applies only to the
	// other entities.
	this.mob.doHurtTarget(target);
	dealAreaDamage(target, areaDamage);

	if (breakShield) {
	    breakShield(target);
	}
    }

    private void endAttack(LivingEntity target) {
	this.mob.setSwinging(false);

	this.currentAttack = AttackVariant.NONE;
	this.attackTicks = 0;

	this.hit1Done = false;
	this.hit2Done = false;
	this.hasDashed = false;

	this.sound1Done = false;
	this.sound2Done = false;

	restoreMovementSpeed();

	// If still in melee, stop immediately (prevents chase)
	if (target != null && target.isAlive()) {
	    double distSq = this.mob.distanceToSqr(
		target.getX(),
		target.getY(),
		target.getZ()
	    );

	    if (distSq <= STOP_MOVING_RANGE_SQ) {
		stopMovingInMeleeRange();
	    }
	}

	// Just start cooldown normally
	this.cooldown = RECOVERY_TICKS;
    }

    private void freezeMovement() {
	// Zeroing the base speed keeps movement control from moving the mob even if navigation
	// restarts. Vertical velocity is kept so the mob still falls.
	Objects.requireNonNull(this.mob.getAttribute(Attributes.MOVEMENT_SPEED)).setBaseValue(0.0);

	this.mob.getNavigation().stop();
	this.mob.getMoveControl().strafe(0.0f, 0.0f);
	this.mob.setZza(0.0f);
	this.mob.setXxa(0.0f);
	this.mob.setSpeed(0.0f);

	this.mob.setDeltaMovement(0.0, this.mob.getDeltaMovement().y, 0.0);
	this.mob.hasImpulse = true;
    }

    private void restoreMovementSpeed() {
	Objects.requireNonNull(this.mob.getAttribute(Attributes.MOVEMENT_SPEED)).setBaseValue(ORIGINAL_SPEED);
    }

    private void restoreMovementSpeedIfNeeded() {
	AttributeInstance attr = Objects.requireNonNull(this.mob.getAttribute(Attributes.MOVEMENT_SPEED));
	// Only the exact 0 left by freezeMovement is undone, so any other base value is left alone.
	if (attr.getBaseValue() == 0.0) {
	    attr.setBaseValue(ORIGINAL_SPEED);
	}
    }

    private void stopMovingInMeleeRange() {
	this.mob.getNavigation().stop();
	this.mob.getMoveControl().strafe(0.0f, 0.0f);
	this.mob.setZza(0.0f);
	this.mob.setXxa(0.0f);
	this.mob.setSpeed(0.0f);

	Vec3 velocity = this.mob.getDeltaMovement();
	// Horizontal velocity is cut to 20% rather than zeroed, so leftover dash momentum bleeds off
	// over a few ticks.
	this.mob.setDeltaMovement(velocity.x * 0.2, velocity.y, velocity.z * 0.2);
	this.mob.hasImpulse = true;
    }

    private void turnTowardTarget(LivingEntity target) {
	Vec3 dir = target.position().subtract(this.mob.position());
	// Skipped when the two positions coincide, because a zero vector cannot be normalized.
	if (dir.lengthSqr() < 1.0E-6) return;

	dir = dir.normalize();

	// atan2 gives the angle from +X, and subtracting 90 turns it into a yaw where 0 faces +Z. For
	// example, a target due +Z gives 90 - 90 = 0.
	float yaw = (float)(Mth.atan2(dir.z, dir.x) * (180.0 / Math.PI)) - 90.0f;

	this.mob.setYRot(yaw);
	this.mob.setYHeadRot(yaw);
	this.mob.setYBodyRot(yaw);

	// Setting the previous-tick rotations too makes the turn snap instead of being interpolated
	// from the old angle.
	this.mob.yRotO = yaw;
	this.mob.yBodyRotO = yaw;
    }

    private void dashToward(LivingEntity target, double basePower) {
	Vec3 rawDir = target.position().subtract(this.mob.position());
	// Flattened so the dash is purely horizontal apart from the fixed 0.05 lift added below.
	Vec3 flatDir = new Vec3(rawDir.x, 0.0, rawDir.z);

	if (flatDir.lengthSqr() < 1.0E-6) return;

	Vec3 dir = flatDir.normalize();

	float yaw = (float)(Mth.atan2(dir.z, dir.x) * (180.0 / Math.PI)) - 90.0f;

	this.mob.setYRot(yaw);
	this.mob.setYHeadRot(yaw);
	this.mob.setYBodyRot(yaw);

	this.mob.yRotO = yaw;
	this.mob.yBodyRotO = yaw;

	double dist = Math.sqrt(flatDir.lengthSqr());

	// Shorter distance -> softer dash
	double minDist = 2.0;
	double maxDist = 10.0;

	double minPower = basePower * 0.55;
	double maxPower = basePower * 1.75;

	// Power scales linearly with distance between 2 and 10 blocks. With base 0.75 it runs from
	// 0.4125 to 1.3125; at 6 blocks (6 - 2) / 8 = 0.5 gives 0.8625.
	double clamped = Mth.clamp((dist - minDist) / (maxDist - minDist), 0.0, 1.0);
	double scaledPower = Mth.lerp(clamped, minPower, maxPower);

	Vec3 dash = dir.scale(scaledPower).add(0.0, 0.05, 0.0);

	this.mob.push(dash.x, dash.y, dash.z);
	// push adds to the existing velocity, so the sum is capped at 1.2 horizontally; the dual
	// variant's far dash of about 1.51 is cut to this cap.
	clampHorizontalVelocity(1.2);
	this.mob.hasImpulse = true;
    }

    private void clampHorizontalVelocity(double maxHorizontalSpeed) {
	Vec3 velocity = this.mob.getDeltaMovement();
	Vec3 horizontal = new Vec3(velocity.x, 0.0, velocity.z);

	if (horizontal.lengthSqr() > maxHorizontalSpeed * maxHorizontalSpeed) {
	    Vec3 clamped = horizontal.normalize().scale(maxHorizontalSpeed);
	    this.mob.setDeltaMovement(clamped.x, velocity.y, clamped.z);
	    this.mob.hasImpulse = true;
	}
    }

    private void playAttackSound() {
	// Any name other than the four listed plays nothing. Volume falls in 0.75–0.95 and pitch in
	// 0.8–1.2.
	switch (this.mob.getAttackName()) {
	    case "attack1", "attack2", "attack_dual" -> this.mob.level().playSound(
			    null,
			    this.mob.getX(),
			    this.mob.getY(),
			    this.mob.getZ(),
			    ModSounds.DWARVEN_CENTURION_ATTACK_1,
			    this.mob.getSoundSource(),
			    0.75f + this.mob.getRandom().nextFloat() * 0.2f,
			    0.8f + this.mob.getRandom().nextFloat() * 0.4f);
	    case "attack_double" -> this.mob.level().playSound(
			    null,
			    this.mob.getX(),
			    this.mob.getY(),
			    this.mob.getZ(),
			    ModSounds.DWARVEN_CENTURION_ATTACK_2,
			    this.mob.getSoundSource(),
			    0.75f + this.mob.getRandom().nextFloat() * 0.2f,
			    0.8f + this.mob.getRandom().nextFloat() * 0.4f);
	}
    }

    private void breakShield(LivingEntity target) {
	if (!(target instanceof Player player)) {
	    return;
	}

	if (player.isBlocking()) {
	    ItemStack activeItem = player.getUseItem();

	    if (activeItem.getItem() instanceof ShieldItem) {
		// Puts the shield item on a 100-tick cooldown, broadcasts an entity event for the player,
		// and ends the block.
		player.getCooldowns().addCooldown(activeItem.getItem(), 100);
		player.level().broadcastEntityEvent(player, (byte) 30);
		player.stopUsingItem();
	    }
	}
    }

    private void dealAreaDamage(LivingEntity primaryTarget, float areaDamage) {
	// The search box is the primary target's hitbox grown 1 block on every side. The centurion
	// itself, other Dwemer, the primary target, dead entities and entities out of the mob's line
	// of sight are all excluded.
	this.mob.level().getEntities(
		this.mob,
		primaryTarget.getBoundingBox().inflate(1.0),
		e -> e instanceof LivingEntity living
		&& !(living instanceof DwemerEntity)
		&& living != primaryTarget
		&& living.isAlive()
		&& this.mob.hasLineOfSight(living)
	) .forEach(living -> {
	    // Clearing invulnerableTime lets the splash land even on an entity hurt moments before.
	    living.invulnerableTime = 0;
	    living.hurt(this.mob.damageSources().mobAttack(this.mob), areaDamage);
	});
    }
}
