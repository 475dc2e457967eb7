// Stand-in for Minecraft's task queued for a server tick.
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) implements Runnable {
    public int getTick() { return tick; }

    @Override
    public void run() { runnable.run(); }
}
