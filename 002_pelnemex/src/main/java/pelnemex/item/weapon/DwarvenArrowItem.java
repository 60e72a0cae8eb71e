/*
 * ArrowItem subclass that passes its properties unchanged to ArrowItem.
 */
package pelnemex.item.weapon;

import net.minecraft.world.item.ArrowItem;

public class DwarvenArrowItem extends ArrowItem {
    public DwarvenArrowItem(Properties properties) {
        super(properties);
    }
}
