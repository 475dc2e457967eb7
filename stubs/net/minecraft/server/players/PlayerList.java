// Stand-in for Minecraft's player list: the view distance in chunks.
package net.minecraft.server.players;

public class PlayerList {
    private int viewDistance = 10;

    public int getViewDistance() { return viewDistance; }

    public void setViewDistance(int viewDistance) { this.viewDistance = viewDistance; }
}
