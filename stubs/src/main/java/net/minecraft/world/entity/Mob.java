// Stand-in for Minecraft's Mob: goal and target selectors ticked every server tick, a navigation
// that walks straight toward its destination, movement and look controls, and a target.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation;
    private final MoveControl moveControl = new MoveControl();
    private final LookControl lookControl = new LookControl(this);
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    /** Only an animation would read the aggressive pose, and there is none here. */
    public void setAggressive(boolean aggressive) {
    }

    /** Deals the ATTACK_DAMAGE attribute to the target as a mob attack. */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        return target.hurt(damageSources().mobAttack(this), damage);
    }

    /** The ground has no blocks here, so every entity is in sight. */
    public boolean hasLineOfSight(Entity entity) {
        return true;
    }

    @Override
    public void tick() {
        if (!level().isClientSide()) {
            targetSelector.tick();
            goalSelector.tick();
            navigation.tick();
        }
        // The ground is flat, so mobs keep their height; ground friction slows them between ticks.
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x(), 0.0, v.z());
        super.tick();
        setDeltaMovement(v.x() * 0.6, 0.0, v.z() * 0.6);
    }
}
