// Stand-in for Minecraft's client level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientLevel extends Level {
    private final ChunkSource chunkSource = new ChunkSource(this, LevelLightEngine::new);

    /**
     * The game's constructor also needs a network connection.
     */
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    @Override
    public ChunkSource getChunkSource() { return chunkSource; }
}
