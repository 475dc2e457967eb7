// Stand-in for Minecraft's light engine base and its queue entries.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.chunk.LightChunkGetter;

public abstract class LightEngine {
    protected final LightChunkGetter chunkSource;

    protected LightEngine(LightChunkGetter chunkSource) {
        this.chunkSource = chunkSource;
    }

    public static final class QueueEntry {
        public static long increaseLightFromEmission(int level, boolean fromEmptyShape) {
            return level | (fromEmptyShape ? 16L : 0L);
        }

        public static int getFromLevel(long entry) { return (int) (entry & 15); }

        public static boolean isFromEmptyShape(long entry) { return (entry & 16) != 0; }
    }
}
