package pelnemex.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * Common base of the Dwemer constructs. Area attacks leave every DwemerEntity unharmed. The swing
 * and shooting flags and the attack name drive the animations.
 */
public abstract class DwemerEntity extends Monster implements GeoEntity {
    private boolean swinging;
    private boolean shooting;
    private String attackName = "";

    protected DwemerEntity(EntityType<? extends DwemerEntity> type, Level level) {
        super(type, level);
    }

    public boolean isSwinging() {
        return swinging;
    }

    public void setSwinging(boolean swinging) {
        this.swinging = swinging;
    }

    public boolean isShooting() {
        return shooting;
    }

    public void setShooting(boolean shooting) {
        this.shooting = shooting;
    }

    public String getAttackName() {
        return attackName;
    }

    public void setAttackName(String attackName) {
        this.attackName = attackName;
    }
}
