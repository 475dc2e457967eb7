// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    public final ResourceLocation id;
    public final boolean suffocating;
    public final boolean emptyShape;
    private final int lightEmission;
    private final BlockState defaultState;

    public Block(String id, int lightEmission, boolean suffocating, boolean emptyShape, Property<?>... properties) {
        this.id = ResourceLocation.withDefaultNamespace(id);
        this.lightEmission = lightEmission;
        this.suffocating = suffocating;
        this.emptyShape = emptyShape;
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) values.put(property, property.defaultValue());
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Ignores the state, whereas Minecraft lets a block's light emission vary by state.
     */
    public int getLightEmission(BlockState state) { return lightEmission; }
}
