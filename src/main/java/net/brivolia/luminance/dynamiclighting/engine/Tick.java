package net.brivolia.luminance.dynamiclighting.engine;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Game-tick driver for the light engine.
 *
 * <p>All lights are computed by {@link Handler} — this class simply:
 * <ol>
 *   <li>Offers {@link #runImmediate} to recalculate lights outside the tick.</li>
 *   <li>Runs the Handler on every server-side {@code LevelTickEvent.Pre}.</li>
 *   <li>Re-runs the Handler whenever an entity's equipment changes.</li>
 *   <li>Purges all lights on server shutdown.</li>
 * </ol>
 */
@EventBusSubscriber(modid = "luminance")
public final class Tick {

    /**
     * One state for every level, split by dimension inside its maps. Being static, it outlives a
     * server stop, which is why purgeAllLights clears it.
     */
    private static final State GAME_STATE = new State();

    private Tick() {}

    /**
     * Runs the full Handler pass right away so the visual response is instant.
     */
    public static void runImmediate(ServerLevel level) {
        // Uses the same state as the tick hook, so both diff against the same placed lights.
        Handler.runLightLogic(level, GAME_STATE);
    }

    /**
     * Removes every tracked light from all levels and clears the light state and
     * all virtual light sources.
     */
    public static void purgeAllLights(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            Map<BlockPos, Integer> existingLights = GAME_STATE.levelLights.get(level.dimension());
            if (existingLights != null) {
                // Blocks are removed while the positions are still tracked; clearing the state
                // first would leave them in the world.
                for (BlockPos pos : existingLights.keySet()) {
                    Spread.removeLight(level, pos);
                }
            }
        }
        GAME_STATE.clear();
        // Virtual sources are dropped as a whole after the per-position removal.
        Source.clearAll();
    }

    // ─── Events ───────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Pre event) {
        // Lights are only managed on the server; client levels are skipped.
        if (event.getLevel().isClientSide) return;

        // Run the light engine each tick. Handler manages overlay placement/clearing.
        ServerLevel serverLevel = (ServerLevel) event.getLevel();
        Handler.runLightLogic(serverLevel, GAME_STATE);
    }

    /**
     * React to entity equipment changes immediately, instead of waiting for the next tick.
     */
    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide) return;
        if (!(entity.level() instanceof ServerLevel serverLevel)) return;

        // Recomputes the whole level, not just this entity.
        Handler.runLightLogic(serverLevel, GAME_STATE);
    }

    /**
     * Purge all lights when the server shuts down.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        purgeAllLights(event.getServer());
    }
}
