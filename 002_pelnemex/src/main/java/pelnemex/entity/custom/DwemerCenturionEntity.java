/*
 * Defines the Dwarven centurion's stats and AI; the constructor only passes its arguments up to
 * DwemerEntity.
 */
package pelnemex.entity.custom;

import pelnemex.entity.ai.dwarven_centurion.DwarvenCenturionMeleeAttackGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Dwarven centurion: a heavy melee construct that hunts the nearest player.
 */
public class DwemerCenturionEntity extends DwemerEntity {
    public DwemerCenturionEntity(EntityType<? extends DwemerCenturionEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Adds to the monster defaults; 150 health and 10 armor are the highest of the four Dwemer
     * stat sets, and follow range 32 lets it track targets up to 32 blocks away.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 150.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 10.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.ARMOR, 10.0);
    }

    @Override
    protected void registerGoals() {
        // Attack distance 2 gives a hit reach of 6 blocks.
        this.goalSelector.addGoal(1, new DwarvenCenturionMeleeAttackGoal(this, 1.0, 2));
        // true makes the goal pick only players it can see.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
