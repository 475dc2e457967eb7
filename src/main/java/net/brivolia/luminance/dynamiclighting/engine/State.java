package net.brivolia.luminance.dynamiclighting.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Per-dimension state bookkeeping for the light engine.
 * Maps block positions to their active light level for cleanup purposes.
 */
public class State {
    /** Currently placed light positions → level, per dimension. Used to diff against desired lights. */
    public final Map<ResourceKey<Level>, Map<BlockPos, Integer>> levelLights = new HashMap<>();

    /**
     * Positions (per dimension) that are lit through a virtual light source instead of a
     * light block.
     */
    public final Map<ResourceKey<Level>, Set<BlockPos>> virtualLights = new HashMap<>();

    /**
     * Only forgets the bookkeeping; placed light blocks stay in the world unless removed first, as
     * purgeAllLights does.
     */
    public void clear() {
        levelLights.clear();
        virtualLights.clear();
    }
}
