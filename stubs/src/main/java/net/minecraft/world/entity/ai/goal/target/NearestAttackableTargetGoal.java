// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest living entity of the
// given class within the mob's follow range; creative and spectator players are never picked.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    private final Class<T> targetType;
    private LivingEntity found;

    /**
     * mustSee is ignored here, whereas Minecraft requires line of sight when it is true.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    private boolean attackable(LivingEntity e) {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        return e != mob && e.isAlive() && mob.distanceToSqr(e) <= range * range
                && !(e instanceof Player p && (p.isCreative() || p.isSpectator()));
    }

    @Override
    public boolean canUse() {
        // Searches on every call; Minecraft's goal only searches at a random interval.
        found = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(mob.getAttributeValue(Attributes.FOLLOW_RANGE)))
                .stream().filter(this::attackable).min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return found != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return target != null && attackable(target);
    }

    @Override
    public void start() {
        mob.setTarget(found);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
    }
}
