/*
 * Mod entry point that wires up light syncing. The constructor registers this instance and the
 * `Renderer` class on the game event bus, and hooks payload registration on the mod bus. Each
 * light-sync packet that reaches the client passes its position and emission to
 * `Source.applyClientSync`, which updates the client light cache. On server start the mod only
 * logs a message.
 */
package net.brivolia.luminance;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.brivolia.luminance.client.Renderer;
import net.brivolia.luminance.dynamiclighting.engine.Source;
import net.brivolia.luminance.network.Packet;

import org.slf4j.Logger;

@Mod(Luminance.MODID)
public class Luminance {
    public static final String MODID = "luminance";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Luminance(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(Renderer.class);
        modEventBus.addListener(this::onRegisterPayloadHandlers);
    }

    private void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // Protocol version "1" is given to the registrar, and `playToClient` registers the packet
        // for the server-to-client direction only, with `handleLightSync` receiving each decoded
        // `Packet`.
        event.registrar("1").playToClient(Packet.TYPE, Packet.STREAM_CODEC, Luminance::handleLightSync);
    }

    private static void handleLightSync(Packet pkt, IPayloadContext ctx) {
        // The direction check keeps `applyClientSync`, which reaches the client `Minecraft` level,
        // from running on any other flow.
        if (ctx.flow().isClientbound()) {
            Source.applyClientSync(pkt.pos(), pkt.emission());
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Luminance server starting");
    }
}
