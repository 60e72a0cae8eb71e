/*
 * Arrow projectile type for Dwarven arrows with a plain constructor and an owner constructor.
 */
package pelnemex.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class DwarvenArrowEntity extends AbstractArrow {
    public DwarvenArrowEntity(EntityType<? extends DwarvenArrowEntity> type, Level level) {
        super(type, level);
    }

    /**
     * AbstractArrow takes the owner before the level, so the arguments are reordered here.
     */
    public DwarvenArrowEntity(EntityType<? extends DwarvenArrowEntity> type, Level level, LivingEntity owner) {
        super(type, owner, level);
    }
}
