// Stand-in for Minecraft's ItemCooldowns: ticks left per item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, ticks);
    }

    public boolean isOnCooldown(Item item) {
        return cooldowns.getOrDefault(item, 0) > 0;
    }

    public int getRemaining(Item item) {
        return cooldowns.getOrDefault(item, 0);
    }

    /**
     * Expired entries stay at zero, whereas Minecraft's removes them.
     */
    public void tick() {
        cooldowns.replaceAll((item, ticks) -> Math.max(0, ticks - 1));
    }
}
