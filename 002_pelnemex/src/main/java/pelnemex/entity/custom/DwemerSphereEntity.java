package pelnemex.entity.custom;

import pelnemex.entity.ai.dwarven_sphere.DwemerSphereMeleeAttackGoal;
import pelnemex.entity.ai.dwarven_sphere.DwemerSphereShootingGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Dwemer sphere fights in melee or with its bow. After each finished attack it may switch
 * mode; turning into its bow form takes TRANSFORM_TICKS, while going back to melee is immediate so
 * the shooting goal can run its exit pause.
 */
public class DwemerSphereEntity extends DwemerEntity {
    private static final float MODE_SWITCH_CHANCE = 0.3F;
    private static final int TRANSFORM_TICKS = 20;

    private boolean rangedMode;
    private int transformTicks;
    private int cooldown;
    private int attackBowSeq;

    public DwemerSphereEntity(EntityType<? extends DwemerSphereEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 6.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        // Both goals take MOVE and LOOK, so the melee goal cannot start while the shooting goal runs,
        // its exit pause included.
        this.goalSelector.addGoal(1, new DwemerSphereShootingGoal(this));
        this.goalSelector.addGoal(2, new DwemerSphereMeleeAttackGoal(this, 1.0, 1, 2.0));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public boolean isRangedMode() {
        return rangedMode;
    }

    public void setRangedMode(boolean rangedMode) {
        this.rangedMode = rangedMode;
    }

    public boolean isTransforming() {
        return transformTicks > 0;
    }

    public void rollModeSwitchAfterAttack() {
        if (getRandom().nextFloat() >= MODE_SWITCH_CHANCE) {
            return;
        }
        rangedMode = !rangedMode;
        if (rangedMode) {
            transformTicks = TRANSFORM_TICKS;
        }
    }

    public int getCooldown() {
        return cooldown;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    /** Counts bow attacks so every new cycle restarts the bow animation. */
    public void bumpAttackBowSeq() {
        attackBowSeq++;
    }

    public int getAttackBowSeq() {
        return attackBowSeq;
    }

    @Override
    public void tick() {
        if (transformTicks > 0) {
            transformTicks--;
        }
        super.tick();
    }
}
