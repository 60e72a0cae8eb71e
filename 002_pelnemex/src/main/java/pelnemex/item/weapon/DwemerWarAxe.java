/*
 * Axe-type weapon item with no behaviour of its own; the tier and properties pass straight to
 * AxeItem.
 */
package pelnemex.item.weapon;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Tier;

public class DwemerWarAxe extends AxeItem {
    public DwemerWarAxe(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
