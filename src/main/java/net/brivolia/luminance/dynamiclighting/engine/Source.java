/*
 * Holds the dynamic light emissions and keeps the light engines and clients in step. `set` and
 * `clear` update a per-dimension server map, ask the server light engine to recheck the block and
 * its six neighbours, and schedule a sync packet. `applyClientSync` mirrors each received value
 * into a client map and rechecks the client light engine the same way. `peek` and `peekClient`
 * read these maps and return 0 for positions without an entry.
 */
package net.brivolia.luminance.dynamiclighting.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.brivolia.luminance.network.Packet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Source {

    private static final Logger LOGGER = LoggerFactory.getLogger("Luminance/Source");

    /**
     * Keyed by dimension, then by `BlockPos.asLong`. Stored values are always 1–15, because `set`
     * clamps and sends non-positive values to `clear`.
     */
    private static final Map<ResourceKey<Level>, Map<Long, Integer>> EMISSIONS = new ConcurrentHashMap<>();

    // Client cache: packedPos → emission level.
    private static final Map<Long, Integer> CLIENT_EMISSIONS = new ConcurrentHashMap<>();

    private Source() {}

    /**
     * A non-positive emission removes the entry instead of storing it. Positions are copied with
     * `immutable` before being queued, since the caller's `BlockPos` may be mutable.
     */
    public static void set(ServerLevel level, BlockPos pos, int emission) {
        if (emission <= 0) {
            clear(level, pos);
            return;
        }
        Map<Long, Integer> map = EMISSIONS.computeIfAbsent(level.dimension(), k -> new ConcurrentHashMap<>());
        map.put(pos.asLong(), Math.min(15, emission));

        ThreadedLevelLightEngine engine = level.getChunkSource().getLightEngine();
        engine.checkBlock(pos.immutable());

        for (Direction dir : Direction.values()) {
            engine.checkBlock(pos.relative(dir).immutable());
        }

        sendSyncPacket(level, pos, emission);
    }

    public static void clear(ServerLevel level, BlockPos pos) {
        Map<Long, Integer> map = EMISSIONS.get(level.dimension());
        if (map == null) return;
        // Only an existing entry triggers rechecks and a packet, so clearing an unset position
        // does nothing.
        if (map.remove(pos.asLong()) != null) {
            ThreadedLevelLightEngine engine = level.getChunkSource().getLightEngine();
            engine.checkBlock(pos.immutable());

            for (Direction dir : Direction.values()) {
                engine.checkBlock(pos.relative(dir).immutable());
            }

            sendSyncPacket(level, pos, 0);
        }
    }

    private static void sendSyncPacket(ServerLevel level, BlockPos pos, int emission) {
        // The send is queued as a `TickTask` for the next server tick. It goes to players in this
        // level within 128 blocks, since 16384 is 128 squared.
        level.getServer().tell(new TickTask(level.getServer().getTickCount() + 1, () -> {
            Packet pkt = new Packet(pos.immutable(), emission);
            for (ServerPlayer player : level.players()) {
                if (player.blockPosition().distSqr(pos) < 16384.0) {
                    player.connection.send(pkt);
                }
            }
        }));
    }

    /**
     * A value of 0 or less removes the cache entry, and other values are clamped to 15. Without a
     * loaded client level the cache still updates but no recheck happens.
     */
    public static void applyClientSync(BlockPos pos, int emission) {
        if (emission <= 0) {
            CLIENT_EMISSIONS.remove(pos.asLong());
        } else {
            CLIENT_EMISSIONS.put(pos.asLong(), Math.min(15, emission));
        }

        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;

        LevelLightEngine engine = level.getChunkSource().getLightEngine();
        engine.checkBlock(pos.immutable());
        for (Direction dir : Direction.values()) {
            engine.checkBlock(pos.relative(dir).immutable());
        }
    }

    /**
     * Clears server emissions for every dimension. The client cache is cleared separately by
     * `clearClientAll`.
     */
    public static void clearAll() {
        EMISSIONS.clear();
    }

    public static void clearClientAll() {
        CLIENT_EMISSIONS.clear();
    }

    public static int peek(ServerLevel level, long packedPos) {
        Map<Long, Integer> map = EMISSIONS.get(level.dimension());
        if (map == null) return 0;
        Integer v = map.get(packedPos);
        return v == null ? 0 : v;
    }

    public static int peekClient(long packedPos) {
        Integer v = CLIENT_EMISSIONS.get(packedPos);
        return v == null ? 0 : v;
    }

    /**
     * Returns the live client map itself, so callers see later updates and can change it.
     */
    public static Map<Long, Integer> getClientEmissions() {
        return CLIENT_EMISSIONS;
    }
}
