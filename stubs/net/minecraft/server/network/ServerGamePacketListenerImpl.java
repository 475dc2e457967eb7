// Stand-in for a player's connection in one JVM: encodes, decodes and hands on to the client handler.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    public void send(CustomPacketPayload payload) {
        PayloadRegistrar.CLIENTBOUND.get(payload.type()).send(payload);
    }
}
