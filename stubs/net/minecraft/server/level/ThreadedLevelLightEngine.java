// Stand-in for Minecraft's server light engine.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ThreadedLevelLightEngine extends LevelLightEngine {
    public ThreadedLevelLightEngine(LightChunkGetter chunkSource) {
        super(chunkSource);
    }
}
