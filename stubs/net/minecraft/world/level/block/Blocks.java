// Stand-in for Minecraft's blocks: those that the tag files, tests and example use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = new Block("air", 0, false, true);
    public static final Block STONE = new Block("stone", 0, true, false);
    public static final Block GLASS = new Block("glass", 0, false, false);
    public static final Block WATER = new Block("water", 0, false, true);
    public static final Block LAVA = new Block("lava", 15, false, true);
    public static final Block LIGHT = new LightBlock();
    public static final Block TORCH = new TorchBlock();
    public static final Block JACK_O_LANTERN = new Block("jack_o_lantern", 15, true, false);
    /**
     * Only waterlogged here, whereas Minecraft's lantern also has a hanging property.
     */
    public static final Block LANTERN = new Block("lantern", 15, false, false, BlockStateProperties.WATERLOGGED);
}
