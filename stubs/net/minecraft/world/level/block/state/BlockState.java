// Stand-in for Minecraft's block state: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return tag.contains(block.id); }

    public boolean isAir() { return block == Blocks.AIR; }

    public int getLightEmission() { return block.getLightEmission(this); }

    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return block.suffocating; }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException(property + " is not on " + this);
        return (T) values.get(property);
    }

    /**
     * Builds a new object each time, unlike Minecraft, where each combination of values is one
     * shared instance.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public FluidState getFluidState() {
        // Only water and waterlogged states give water, and the lava block gives an empty fluid
        // here, unlike Minecraft.
        boolean water = block == Blocks.WATER || Boolean.TRUE.equals(values.get(BlockStateProperties.WATERLOGGED));
        return (water ? Fluids.WATER : Fluids.EMPTY).defaultFluidState();
    }

    @Override
    public String toString() { return "Block{" + block.id + "}" + values; }
}
