/*
 * Runs the mod end to end with no game around it and prints what ends up lit. It builds the mod
 * bus, constructs Luminance, hooks Tick's static handlers onto NeoForge's bus, registers payloads
 * and posts server start, in that order, so every handler is in place before any entity spawns or
 * tick runs. It then lays a stone strip at y 63 and stands three entities on it: a torch-holding
 * player at x 0, a blaze at x 8 and a glowstone-holding player inside the two glass blocks at x 4.
 * After ticks, a move, an unequip and a shutdown, report shows how the lights changed.
 */
package net.brivolia.luminance.example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.brivolia.luminance.Luminance;
import net.brivolia.luminance.dynamiclighting.engine.Source;
import net.brivolia.luminance.dynamiclighting.engine.Tick;

/**
 * Plays the host's part: loads the mod as the loader does, runs a server level and a client level,
 * and prints what is lit.
 */
public final class Example {
    /**
     * Upper of the two glass blocks at x 4, in the eye row of the glowstone player standing at y
     * 64; report reads the virtual light here and the light engine here and one block up.
     */
    static final BlockPos GLASS = new BlockPos(4, 65, 0);

    public static void main(String[] args) {
        var modBus = BusBuilder.builder().build();
        new Luminance(modBus, new ModContainer(Luminance.MODID));
        // Registered by class, so only static handlers are hooked up; Tick has to be on the bus
        // before the start event and the ticks below are posted.
        NeoForge.EVENT_BUS.register(Tick.class);
        // Posting registration on the mod bus lets the mod register its payload as it would at
        // load time.
        modBus.post(new RegisterPayloadHandlersEvent());
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // The client level lives in the Minecraft singleton, where report reads it; it is set to
        // null near the end so the last report prints "no client level".
        ClientLevel client = Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));

        // Stone from x -1 to 9 gives every spawned entity ground at y 63 to stand on; 3 is the
        // game's flag for updating neighbours and clients.
        for (int x = -1; x <= 9; x++) level.setBlock(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(GLASS, Blocks.GLASS.defaultBlockState(), 3);
        level.setBlock(GLASS.offset(0, -1, 0), Blocks.GLASS.defaultBlockState(), 3);
        LivingEntity torchBearer = spawn(new ServerPlayer(level), 0, new ItemStack(Items.TORCH));
        spawn(new LivingEntity(EntityType.BLAZE, level), 8, ItemStack.EMPTY);
        spawn(new ServerPlayer(level), 4, new ItemStack(Items.GLOWSTONE_DUST));

        server.tickServer();
        server.tickServer();
        report("A player holding a torch, a blaze and a player with glowstone dust in glass, two ticks", level);
        torchBearer.setPos(2.5, 64, 0.5);
        server.tickServer();
        report("The torch bearer moved two blocks east, one tick", level);
        // No tick follows, so this report shows whether unequipping alone removes the torch's
        // light block.
        torchBearer.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        report("The torch bearer put the torch away", level);
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        // A client-side unload is what Renderer.onLevelUnload answers by clearing the client cache
        // of virtual lights.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(client));
        Minecraft.getInstance().level = null;
        report("The server stopped and the client level unloaded", level);
    }

    /**
     * Sets the hand before adding the entity, so it enters the level already holding the item; x +
     * 0.5 and 0.5 centre it on block (x, 64, 0).
     */
    static LivingEntity spawn(LivingEntity entity, int x, ItemStack held) {
        entity.setPos(x + 0.5, 64, 0.5);
        entity.setItemSlot(EquipmentSlot.MAINHAND, held);
        ((ServerLevel) entity.level()).addFreshEntity(entity);
        return entity;
    }

    /**
     * Scans the row y 65 from x -1 to 9, which is where the entities' eyes are and the light
     * blocks go, then prints the server, client-cache and light-engine values at the glass.
     */
    static void report(String title, ServerLevel level) {
        System.out.println("== " + title);
        for (int x = -1; x <= 9; x++) {
            BlockPos pos = new BlockPos(x, 65, 0);
            if (level.getBlockState(pos).is(Blocks.LIGHT)) {
                System.out.println("light block " + level.getBlockState(pos).getValue(LightBlock.LEVEL) + " at " + pos);
            }
        }
        var engine = level.getChunkSource().getLightEngine();
        ClientLevel client = Minecraft.getInstance().level;
        System.out.println("glass: virtual light " + Source.peek(level, GLASS.asLong()) + ", client cache "
                + Source.getClientEmissions().values() + ", light engine " + engine.getRawBrightness(GLASS, 0)
                + " there and " + engine.getRawBrightness(GLASS.above(), 0) + " above, " + (client == null
                ? "no client level" : "client light engine " + client.getChunkSource().getLightEngine().getRawBrightness(GLASS, 0)));
    }
}
