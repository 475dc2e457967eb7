// Stand-in for Minecraft's server level: its server, players and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public ServerChunkCache getChunkSource() { return chunkSource; }

    public MinecraftServer getServer() { return server; }

    public List<ServerPlayer> players() { return players; }

    public Iterable<Entity> getAllEntities() { return entities; }

    /**
     * Stores every entity and returns true, unlike Minecraft, which can refuse one, for instance
     * one with a duplicate UUID.
     */
    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ServerPlayer player) players.add(player);
        return entities.add(entity);
    }
}
