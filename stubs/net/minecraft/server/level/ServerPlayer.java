// Stand-in for Minecraft's server player: its game mode and its connection.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /**
     * Only stores the mode, while Minecraft's also informs the client.
     */
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
}
