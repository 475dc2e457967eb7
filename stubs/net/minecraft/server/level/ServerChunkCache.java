// Stand-in for Minecraft's server chunk cache: the server level's light engine.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    public ServerChunkCache(ServerLevel level) {
        super(level, ThreadedLevelLightEngine::new);
    }

    @Override
    public ThreadedLevelLightEngine getLightEngine() {
        return (ThreadedLevelLightEngine) super.getLightEngine();
    }
}
