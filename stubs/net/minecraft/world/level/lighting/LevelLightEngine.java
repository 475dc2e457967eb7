// Stand-in for Minecraft's level light engine: block light only, each check run at once.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.LightChunkGetter;

public class LevelLightEngine {
    private final BlockLightEngine blockEngine;

    public LevelLightEngine(LightChunkGetter chunkSource) {
        blockEngine = new BlockLightEngine(chunkSource);
    }

    public void checkBlock(BlockPos pos) {
        blockEngine.checkNode(pos.asLong());
    }

    public int getRawBrightness(BlockPos pos, int amount) {
        return blockEngine.getLightValue(pos);
    }
}
