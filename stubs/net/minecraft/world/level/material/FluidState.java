// Stand-in for Minecraft's fluid state: a fluid, always a source.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Fluid getType) {
    public boolean isSource() { return getType != Fluids.EMPTY; }

    public BlockState createLegacyBlock() { return getType.legacyBlock.get().defaultBlockState(); }
}
