// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    @Nullable
    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    @Nullable
    public Item getItem() {
        // Null for EMPTY here; Minecraft returns the air item instead.
        return item;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }
}
