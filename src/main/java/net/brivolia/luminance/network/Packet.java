/*
 * Carries a block position and an emission integer as a custom network payload under the
 * light_sync type; STREAM_CODEC encodes it through write and decodes it through read.
 */
package net.brivolia.luminance.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record Packet(BlockPos pos, int emission) implements CustomPacketPayload {

	public static final Type<Packet> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("luminance",
			"light_sync"));

	private void write(RegistryFriendlyByteBuf buf) {
		buf.writeBlockPos(this.pos);
		buf.writeVarInt(this.emission);
	}

	/**
	 * Must read fields in the same order write emits them (position, then var-int), or the
	 * emission would be decoded from position bytes.
	 */
	private static Packet read(RegistryFriendlyByteBuf buf) {
		BlockPos pos = buf.readBlockPos();
		int emission = buf.readVarInt();
		return new Packet(pos, emission);
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static final StreamCodec<RegistryFriendlyByteBuf, Packet> STREAM_CODEC = StreamCodec.ofMember(Packet::write
			, Packet::read);
}
