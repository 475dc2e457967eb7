package net.brivolia.luminance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.brivolia.luminance.dynamiclighting.engine.Brightness;
import net.brivolia.luminance.dynamiclighting.engine.Source;
import net.brivolia.luminance.dynamiclighting.engine.Tick;

import org.junit.jupiter.api.AfterEach;

/**
 * Loads the mod with Curios as the host does, once per test JVM. Each test gets a new server and
 * client level, and stopping the server leaves the mod's static state as it was.
 */
abstract class HostTest {
    static {
        var modBus = BusBuilder.builder().build();
        new ModContainer("curios");
        new Luminance(modBus, new ModContainer(Luminance.MODID));
        NeoForge.EVENT_BUS.register(Tick.class);
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    static final BlockPos EYE = new BlockPos(0, 65, 0);
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ClientLevel client = Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD);

    @AfterEach
    void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        Source.clearClientAll();
    }

    /** A player standing on the block x, 64, z, eyes in the block above, holding the item. */
    ServerPlayer player(int x, int z, Item held) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x + 0.5, 64, z + 0.5);
        level.addFreshEntity(player);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(held));
        return player;
    }

    int best(Entity entity) {
        return Brightness.getBestLightLevel(entity, level);
    }

    void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
    }

    static int light(Level level, BlockPos pos) {
        return level.getChunkSource().getLightEngine().getRawBrightness(pos, 0);
    }
}
