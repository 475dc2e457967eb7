// Stand-in for Minecraft's item: its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    final ResourceLocation id;

    public Item(String id) {
        this.id = ResourceLocation.withDefaultNamespace(id);
    }
}
