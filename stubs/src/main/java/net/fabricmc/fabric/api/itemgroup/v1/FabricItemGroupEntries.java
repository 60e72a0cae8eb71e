// Stand-in for Fabric's FabricItemGroupEntries: the stacks a creative tab shows, in order.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FabricItemGroupEntries {
    private final List<ItemStack> displayStacks = new ArrayList<>();

    public void accept(Item item) {
        displayStacks.add(new ItemStack(item));
    }

    public List<ItemStack> getDisplayStacks() {
        return displayStacks;
    }
}
