/*
 * Rebuilds the wanted light positions for one dimension on each call and passes them on for
 * application. Non-spectator players are collected first, then non-player entities within server
 * view distance of at least one player. Collection stops after 500 sources that produced a
 * position. The per-dimension current-light map and virtual-position set live in `State` and are
 * created on first use. Together with the new desired map they go to `Spread.applyChanges`.
 */
package net.brivolia.luminance.dynamiclighting.engine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Handler {
    /**
     * Counts only entities that produced a light position, not every entity scanned.
     */
    private static final int MAX_LIGHT_SOURCES = 500;

    private Handler() {}

    public static void runLightLogic(ServerLevel level, State gameState) {
        ResourceKey<Level> dimension = level.dimension();
        Map<BlockPos, Integer> currentLights = gameState.levelLights.computeIfAbsent(dimension, k -> new HashMap<>());
        Map<BlockPos, Integer> desiredLights = new HashMap<>();
        int sources = 0;

        for (Player player : level.players()) {
            // Players are scanned before other entities, so they keep their lights when the cap is
            // reached.
            if (sources >= MAX_LIGHT_SOURCES) break;
            if (player.isSpectator()) continue;
            if (collect(level, player, desiredLights)) sources++;
        }

        if (sources < MAX_LIGHT_SOURCES) {
            // View distance is in chunks, so it is multiplied by 16 to get blocks. For example, 10
            // chunks gives 160 blocks and a squared limit of 25600, compared against squared
            // distances without a square root.
            int viewDistance = level.getServer().getPlayerList().getViewDistance() * 16;
            double viewDistanceSq = (double) viewDistance * viewDistance;

            for (Entity entity : level.getAllEntities()) {
                if (sources >= MAX_LIGHT_SOURCES) break;
                // Players were already handled in the first loop.
                if (entity instanceof Player) continue;

                boolean nearPlayer = false;
                for (Player player : level.players()) {
                    if (player.distanceToSqr(entity) < viewDistanceSq) {
                        nearPlayer = true;
                        break;
                    }
                }
                if (!nearPlayer) continue;

                if (collect(level, entity, desiredLights)) sources++;
            }
        }

        Set<BlockPos> virtualPositions = gameState.virtualLights.computeIfAbsent(dimension, k -> new HashSet<>());
        Spread.applyChanges(level, currentLights, desiredLights, virtualPositions);
    }

    /**
     * Returns true only when the entity emits light and a position was found. Only then does it
     * count toward the cap.
     */
    private static boolean collect(ServerLevel level, Entity entity, Map<BlockPos, Integer> desired) {
        int lightLevel = Brightness.getBestLightLevel(entity, level);
        if (lightLevel <= 0) return false;

        boolean lowProfile = entity.isCrouching() || entity.isVisuallySwimming()
                || (entity instanceof LivingEntity living && living.isFallFlying());

        BlockPos feetPos = entity.blockPosition();
        BlockPos anchor;

        // Crouching, swimming and elytra-flying entities, and entities with eye height of 0.5 or
        // less, are anchored at the feet block. All others are anchored at the block holding their
        // eyes.
        if (lowProfile) anchor = feetPos;
        else if (entity.getEyeHeight() > 0.5F) anchor = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        else anchor = feetPos;

        // Search radius is half the light level, at least 1. For example, level 15 gives 7, and
        // level 1 gives 0, raised to 1.
        int searchRadius = Math.max(1, lightLevel / 2);
        BlockPos pos = Spread.findValidLightPos(level, anchor, feetPos, searchRadius, lowProfile);

        if (pos == null) return false;
        // When two sources pick the same block, the brighter level is kept, though both still
        // count as sources.
        desired.merge(pos, lightLevel, Math::max);
        return true;
    }
}
