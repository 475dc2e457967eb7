// Stand-in for Minecraft's fluid: the block it places.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public class Fluid {
    final Supplier<Block> legacyBlock;

    public Fluid(Supplier<Block> legacyBlock) {
        this.legacyBlock = legacyBlock;
    }

    public FluidState defaultFluidState() { return new FluidState(this); }
}
