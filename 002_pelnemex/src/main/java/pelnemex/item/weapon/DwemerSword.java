/*
 * Sword-type weapon item with no behaviour of its own; the tier and properties pass straight to
 * SwordItem.
 */
package pelnemex.item.weapon;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class DwemerSword extends SwordItem {
    public DwemerSword(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
