// Stand-in for Minecraft's block light engine: a node's own light, or a neighbour's less one.
package net.minecraft.world.level.lighting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LightChunkGetter;

public final class BlockLightEngine extends LightEngine {
    private BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
    private final Map<Long, Long> entries = new HashMap<>();

    public BlockLightEngine(LightChunkGetter chunkSource) {
        super(chunkSource);
    }

    protected void checkNode(long packedPos) {
        mutablePos.set(packedPos);
        BlockState state = chunkSource.getLevel().getBlockState(mutablePos);
        int emission = getEmission(packedPos, state);
        entries.put(packedPos, QueueEntry.increaseLightFromEmission(emission, state.getBlock().emptyShape));
    }

    private int getEmission(long packedPos, BlockState state) {
        return state.getLightEmission();
    }

    /**
     * Looks only one block away, unlike Minecraft, which spreads light outward and loses one level
     * per block.
     */
    public int getLightValue(BlockPos pos) {
        int light = QueueEntry.getFromLevel(entries.getOrDefault(pos.asLong(), 0L));
        for (Direction dir : Direction.values()) {
            Long entry = entries.get(pos.relative(dir).asLong());
            if (entry != null && QueueEntry.isFromEmptyShape(entry)) {
                light = Math.max(light, QueueEntry.getFromLevel(entry) - 1);
            }
        }
        return light;
    }
}
