// Stand-in for Minecraft's light block: it emits its LEVEL and may hold water.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class LightBlock extends Block {
    /**
     * This property keeps no 0 to 15 range, unlike Minecraft's LEVEL.
     */
    public static final Property<Integer> LEVEL = new Property<>("level", 15);
    public static final Property<Boolean> WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public LightBlock() {
        super("light", 0, false, true, LEVEL, WATERLOGGED);
    }

    @Override
    public int getLightEmission(BlockState state) { return state.getValue(LEVEL); }
}
