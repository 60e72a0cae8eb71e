/*
 * Dwarven spider guardian, a tougher spider stat set with no goals of its own.
 */
package pelnemex.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class DwemerSpiderGuardianEntity extends DwemerEntity {
    public DwemerSpiderGuardianEntity(EntityType<? extends DwemerSpiderGuardianEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Compared with DwemerSpiderEntity: 30 health instead of 16, 5 damage instead of 3, and 6
     * armor.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.ARMOR, 6.0);
    }
}
