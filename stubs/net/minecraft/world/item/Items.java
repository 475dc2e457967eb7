// Stand-in for Minecraft's items: those that the tag files, tests and example use.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Items {
    /**
     * A plain item here, whereas Minecraft's air is an AirItem.
     */
    public static final Item AIR = new Item("air");
    public static final Item TORCH = new BlockItem(Blocks.TORCH);
    public static final Item JACK_O_LANTERN = new BlockItem(Blocks.JACK_O_LANTERN);
    public static final Item LANTERN = new BlockItem(Blocks.LANTERN);
    public static final Item GLOWSTONE_DUST = new Item("glowstone_dust");
    public static final Item BUCKET = new BucketItem("bucket", Fluids.EMPTY);
    public static final Item LAVA_BUCKET = new BucketItem("lava_bucket", Fluids.LAVA);
}
