// Stand-in for Minecraft's bucket: the fluid it holds, kept private.
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(String id, Fluid content) {
        super(id);
        this.content = content;
    }
}
