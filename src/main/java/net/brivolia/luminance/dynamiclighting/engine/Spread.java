package net.brivolia.luminance.dynamiclighting.engine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.brivolia.luminance.data.ModTags;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Places and removes dynamic lights in the world.
 *
 * <p>Air (or an existing light block) gets a real {@link Blocks#LIGHT} block; a lightloggable
 * block gets a virtual light through {@link Source} instead.
 *
 * <h3>Usage</h3>
 * Call {@link #applyChanges} after the desired-lights map has been computed each tick.
 * Call {@link #removeLight} / {@link #findValidLightPos} from light implementations as needed.
 */
public final class Spread {

    private static final Logger LOGGER = LoggerFactory.getLogger("Luminance/Spread");

    private Spread() {}

    // ─── Entry point ─────────────────────────────────────────────────────────

    /**
     * Apply the desired light map to the world. Each entry in {@code desiredLights} is clamped to
     * 1-15 and placed (or updated) if it changed since the previous tick. All previously placed
     * lights not in {@code desiredLights} are removed.
     *
     * @param level           the server level
     * @param currentLights   mutable map of block-pos → level bookkept by the previous tick; updated to reflect new state
     * @param desiredLights   desired block-pos → level for this tick (from {@link Handler})
     * @param virtualPositions mutable set of positions tracked as virtual source blocks; updated here
     */
    public static void applyChanges(
            ServerLevel level,
            Map<BlockPos, Integer> currentLights,
            Map<BlockPos, Integer> desiredLights,
            Set<BlockPos> virtualPositions) {

        Map<BlockPos, Integer> next = new HashMap<>();

        for (Map.Entry<BlockPos, Integer> entry : desiredLights.entrySet()) {
            BlockPos pos = entry.getKey();
            // Clamped to the range a light block accepts, with 0 raised to 1 so a tracked entry
            // always emits: 0 becomes 1, 20 becomes 15.
            int lightLevel = Math.min(15, Math.max(1, entry.getValue()));

            // An unloaded position is not carried into next, so if it was tracked before, it falls
            // into toRemove below.
            if (!level.isLoaded(pos)) continue;

            Integer existing = currentLights.get(pos);
            boolean wasVirtual  = virtualPositions.contains(pos);
            BlockState stateNow = level.getBlockState(pos);
            // A light block counts as real, not virtual, even though it may be waterlogged.
            boolean nowVirtual  = !stateNow.isAir()
                                    && !stateNow.is(Blocks.LIGHT)
                                    && isLightloggable(stateNow);
            // The light kind changing also forces a placement, e.g. air that became a waterlogged
            // block at the same level.
            boolean needsUpdate = existing == null || existing != lightLevel
                                    || wasVirtual != nowVirtual;

            // Drop the virtual source before placing a real light block, so the position is not
            // lit by both.
            if (wasVirtual && !nowVirtual) {
                Source.clear(level, pos);
            }

            if (needsUpdate) {
                LOGGER.info("PLACE light={} at pos={} wasVirtual={} nowVirtual={} block={}",
                        lightLevel, pos, wasVirtual, nowVirtual, stateNow);
                // If the block is neither air, light nor lightloggable, placeLight does nothing,
                // but the position is still recorded in next.
                placeLight(level, pos, lightLevel);
            }

            if (nowVirtual) {
                virtualPositions.add(pos);
            } else {
                virtualPositions.remove(pos);
            }

            next.put(pos, lightLevel);
        }

        // Remove lights that are no longer active.
        Set<BlockPos> toRemove = new HashSet<>(currentLights.keySet());
        toRemove.removeAll(next.keySet());
        for (BlockPos pos : toRemove) {
            LOGGER.info("REMOVE light at pos={} wasVirtual={}", pos, virtualPositions.contains(pos));
            removeLight(level, pos);
            virtualPositions.remove(pos);
        }

        // Contents are replaced in place because the caller keeps this map inside State.
        currentLights.clear();
        currentLights.putAll(next);
    }


    // ─── Internal placement / removal ────────────────────────────────────────

    private static void placeLight(ServerLevel level, BlockPos pos, int lightLevel) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.is(Blocks.LIGHT)) {
            // An existing waterlogged light block reports a source fluid, so updating its level
            // keeps the water.
            boolean waterlogged = state.getFluidState().isSource();
            BlockState placed = Blocks.LIGHT.defaultBlockState()
                    .setValue(LightBlock.LEVEL, lightLevel)
                    .setValue(LightBlock.WATERLOGGED, waterlogged);
            // 18 = UPDATE_CLIENTS (2) | UPDATE_KNOWN_SHAPE (16): clients see the change,
            // neighbours get no shape updates.
            level.setBlock(pos, placed, 18);
        } else if (isLightloggable(state)) {
            Source.set(level, pos, lightLevel);
        }
    }

    public static void removeLight(ServerLevel level, BlockPos pos) {
        // Unloaded positions are left as they are.
        if (!level.isLoaded(pos)) return;

        BlockState state = level.getBlockState(pos);
        // Cleared whatever the block is now, as a virtual light's block may have been broken or
        // replaced; an unset position is left alone.
        Source.clear(level, pos);

        // Only light blocks are taken out; a waterlogged one turns back into a water source,
        // anything else that replaced the light is kept.
        if (state.is(Blocks.LIGHT)) {
            if (state.getValue(LightBlock.WATERLOGGED)) {
                level.setBlock(pos, Blocks.WATER.defaultBlockState(), 18);
            } else {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 18);
            }
        }
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    public static boolean isLightloggable(BlockState state) {
        // Any block with a WATERLOGGED property qualifies; the tag adds further blocks.
        if (state.hasProperty(BlockStateProperties.WATERLOGGED)) return true;
        return state.is(ModTags.Blocks.LIGHTLOGGABLE);
    }

    public static BlockPos findValidLightPos(Level level, BlockPos eyePos, BlockPos feetPos, int radius) {
        return findValidLightPos(level, eyePos, feetPos, radius, false);
    }

    /**
     * Order: real light at eye, virtual at eye, real at feet, then (by lowProfile) virtual at feet
     * or real above the eye, then real spots around, then virtual spots around. Returns null when
     * none fits.
     */
    public static BlockPos findValidLightPos(Level level, BlockPos eyePos, BlockPos feetPos, int radius,
            boolean lowProfile) {
        if (canPlaceRealLight(level, eyePos)) return eyePos;
        if (isLightloggableAt(level, eyePos))  return eyePos;
        if (canPlaceRealLight(level, feetPos)) return feetPos;
        if (lowProfile && isLightloggableAt(level, feetPos)) return feetPos;
        if (!lowProfile && canPlaceRealLight(level, eyePos.above())) return eyePos.above();

        // Sideways real-light search at eye level.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = eyePos.relative(dir);
            if (canPlaceRealLight(level, side)) return side;
        }
        // Ring search at feet level and one step above.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos levelSide = feetPos.offset(dx, 0, dz);
                if (canPlaceRealLight(level, levelSide)) return levelSide;
                BlockPos above = feetPos.offset(dx, 1, dz);
                if (canPlaceRealLight(level, above)) return above;
            }
        }

        // Fallback: sideways lightloggable (eye level only).
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = eyePos.relative(dir);
            if (isLightloggableAt(level, side)) return side;
        }
        // Fallback: lightloggable ring at feet level and one step above.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            if (dx == 0 && dz == 0) continue;
            BlockPos levelSide = feetPos.offset(dx, 0, dz);
            if (isLightloggableAt(level, levelSide)) return levelSide;
            BlockPos above = feetPos.offset(dx, 1, dz);
            if (isLightloggableAt(level, above)) return above;
        }
        return null;
    }

    private static boolean canPlaceRealLight(Level level, BlockPos pos) {
        // Unloaded positions are rejected before their block state is read.
        if (!level.isLoaded(pos)) return false;
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.is(Blocks.LIGHT);
    }

    private static boolean isLightloggableAt(Level level, BlockPos pos) {
        if (!level.isLoaded(pos)) return false;
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && !state.is(Blocks.LIGHT) && isLightloggable(state);
    }
}
