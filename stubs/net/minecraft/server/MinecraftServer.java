// Stand-in for Minecraft's server: a tick posts LevelTickEvent.Pre, then runs the tasks due.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final PlayerList playerList = new PlayerList();
    private final List<TickTask> tasks = new ArrayList<>();
    private int tickCount;

    public ServerLevel overworld() { return overworld; }

    /**
     * Only one level, the overworld, exists in this stub, unlike Minecraft, which also loads the
     * nether and the end.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }

    public PlayerList getPlayerList() { return playerList; }

    public int getTickCount() { return tickCount; }

    public void tell(TickTask task) { tasks.add(task); }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : getAllLevels()) NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
        List<TickTask> due = tasks.stream().filter(task -> task.getTick() <= tickCount).toList();
        tasks.removeAll(due);
        due.forEach(TickTask::run);
    }
}
