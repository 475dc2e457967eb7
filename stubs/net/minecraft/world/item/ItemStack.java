// Stand-in for Minecraft's item stack: one item.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }

    /**
     * There is no count here, so only air is empty.
     */
    public boolean isEmpty() { return item == Items.AIR; }

    public boolean is(TagKey<Item> tag) { return tag.contains(item.id); }
}
