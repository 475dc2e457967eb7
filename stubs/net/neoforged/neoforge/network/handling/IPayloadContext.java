// Stand-in for NeoForge's payload context: the direction the payload travels.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.PacketFlow;

public interface IPayloadContext {
    PacketFlow flow();
}
