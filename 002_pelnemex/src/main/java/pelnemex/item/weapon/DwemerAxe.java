/*
 * AxeItem subclass that passes its tier and properties unchanged to AxeItem.
 */
package pelnemex.item.weapon;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Tier;

public class DwemerAxe extends AxeItem {
    public DwemerAxe(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
