// Stand-in for Minecraft's chunk source: a level and its light engine.
package net.minecraft.world.level.chunk;

import java.util.function.Function;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ChunkSource implements LightChunkGetter {
    private final BlockGetter level;
    private final LevelLightEngine lightEngine;

    public ChunkSource(BlockGetter level, Function<LightChunkGetter, ? extends LevelLightEngine> lightEngine) {
        this.level = level;
        this.lightEngine = lightEngine.apply(this);
    }

    @Override
    public BlockGetter getLevel() { return level; }

    public LevelLightEngine getLightEngine() { return lightEngine; }
}
