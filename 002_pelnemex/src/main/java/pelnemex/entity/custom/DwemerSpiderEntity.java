/*
 * Dwarven spider with the smallest Dwemer stat set; it declares no goals of its own.
 */
package pelnemex.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class DwemerSpiderEntity extends DwemerEntity {
    public DwemerSpiderEntity(EntityType<? extends DwemerSpiderEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Only health, speed and damage are added; follow range and armor keep their monster default
     * values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }
}
