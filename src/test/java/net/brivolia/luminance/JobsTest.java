/*
 * Tests each job of the mod only through what the host does: posting NeoForge events, ticking the
 * server, moving entities and changing equipment, then reading block states, Source values and
 * light engines. Players come from HostTest.player, so they stand at y 64 with eyes in the y 65
 * row where EYE lies, and most checks look at that row.
 */
package net.brivolia.luminance;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.brivolia.luminance.dynamiclighting.engine.Source;
import net.brivolia.luminance.dynamiclighting.engine.Tick;
import net.brivolia.luminance.network.Packet;
import top.theillusivec4.curios.api.CuriosApi;

import org.junit.jupiter.api.Test;

/** One test for each job of the mod. */
class JobsTest extends HostTest {
    /**
     * Five blocks above EYE, so a held light placed at a player's eyes never lands on it.
     */
    private static final BlockPos GLASS = new BlockPos(0, 70, 0);

    @Test
    void startRegistersThePayloadAndLogsServerStart() {
        // System.err is redirected only around the post to catch the start message, and restored
        // before the assertions run.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        System.setErr(err);
        assertTrue(log.toString().contains("Luminance server starting"));
        // The payload was registered by HostTest's static block, not by this start event.
        assertTrue(PayloadRegistrar.CLIENTBOUND.containsKey(Packet.TYPE));
    }

    @Test
    void lightLevelsComeFromTagsItemsAndBuckets() {
        // The blaze is never added to the level; getBestLightLevel still rates it by its type.
        assertEquals(15, best(new LivingEntity(EntityType.BLAZE, level)));
        assertEquals(12, best(player(0, 0, Items.GLOWSTONE_DUST)));
        // A lava bucket gives 15 and an empty bucket 0, so a bucket is rated by its contents.
        assertEquals(15, best(player(2, 0, Items.LAVA_BUCKET)));
        assertEquals(0, best(player(4, 0, Items.BUCKET)));
        ServerPlayer diver = player(6, 0, Items.JACK_O_LANTERN);
        // The jack o'lantern gives 15 in the open, then 0 once water fills the diver's eye block
        // at (6, 65, 0).
        assertEquals(15, best(diver));
        set(new BlockPos(6, 65, 0), Blocks.WATER);
        assertEquals(0, best(diver));
    }

    @Test
    void eachTickPlacesAndMovesTheLight() {
        ServerPlayer player = player(0, 0, Items.TORCH);
        server.tickServer();
        // A torch is worth 14, so the light block placed at the eye after one tick has level 14.
        assertEquals(14, level.getBlockState(EYE).getValue(LightBlock.LEVEL));
        player.setPos(3.5, 64, 0.5);
        // After a move of three blocks east, a single tick turns the old block back to air and
        // places the light at the new eye (3, 65, 0).
        server.tickServer();
        assertTrue(level.getBlockState(EYE).isAir());
        assertEquals(14, level.getBlockState(new BlockPos(3, 65, 0)).getValue(LightBlock.LEVEL));
    }

    @Test
    void equipmentChangeAndRunImmediateRecomputeAtOnce() {
        ServerPlayer player = player(0, 0, Items.TORCH);
        // No tick runs in this test: the light is already there because setting the hand in
        // player() recomputes at once.
        assertTrue(level.getBlockState(EYE).is(Blocks.LIGHT));
        player.setPos(3.5, 64, 0.5);
        Tick.runImmediate(level);
        assertTrue(level.getBlockState(new BlockPos(3, 65, 0)).is(Blocks.LIGHT));
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertTrue(level.getBlockState(new BlockPos(3, 65, 0)).isAir());
    }

    @Test
    void theBrightestCurioCounts() {
        // Items.AIR leaves the hand empty, so only the curios count.
        ServerPlayer player = player(0, 0, Items.AIR);
        var curios = CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios();
        curios.setStackInSlot(0, new ItemStack(Items.TORCH));
        curios.setStackInSlot(1, new ItemStack(Items.LAVA_BUCKET));
        // A torch (14) and a lava bucket (15) in two slots give 15: the brightest slot wins and
        // nothing is summed.
        assertEquals(15, best(player));
    }

    @Test
    void serverStopPurgesEveryLight() {
        player(0, 0, Items.TORCH);
        set(GLASS, Blocks.GLASS);
        Source.set(level, GLASS, 9);
        // Stopping the server must turn the torch's block at EYE back to air and drop the virtual
        // light at GLASS to 0, while the glass block itself stays.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        assertTrue(level.getBlockState(EYE).isAir());
        assertTrue(level.getBlockState(GLASS).is(Blocks.GLASS));
        assertEquals(0, Source.peek(level, GLASS.asLong()));
    }

    @Test
    void virtualLightFloorsTheEmissionAndSpreadsOutOfItsBlock() {
        set(GLASS, Blocks.GLASS);
        Source.set(level, GLASS, 12);
        // Virtual 12 in glass reads 12 in the light engine there and 11 one block up, losing one
        // level per block.
        assertEquals(12, light(level, GLASS));
        assertEquals(11, light(level, GLASS.above()));
        // A real light block of 14 at the same spot reads 14, not 12: the higher value wins, so
        // the virtual light acts as a floor.
        level.setBlock(GLASS, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 14), 3);
        assertEquals(14, light(level, GLASS));
        set(GLASS, Blocks.GLASS);
        Source.clear(level, GLASS);
        assertEquals(0, light(level, GLASS));
        // applyClientSync writes straight to the client cache, and the client light engine shows 9
        // without any tick.
        Source.applyClientSync(GLASS, 9);
        assertEquals(9, light(client, GLASS));
    }

    @Test
    void aVirtualLightReachesPlayersWithin128BlocksOneTickLater() {
        // The empty hand keeps the player's own light out of the way; the player only has to stand
        // within 128 blocks of GLASS to receive its sync.
        ServerPlayer player = player(0, 0, Items.AIR);
        // 20 is stored as 15, and nothing reaches the client cache until the tick below sends it.
        Source.set(level, GLASS, 20);
        assertEquals(0, Source.peekClient(GLASS.asLong()));
        server.tickServer();
        assertEquals(15, Source.peekClient(GLASS.asLong()));
        player.setPos(200, 64, 0);
        Source.clear(level, GLASS);
        server.tickServer();
        // At x 200 the player is beyond 128 blocks, so the clear is never sent and the client
        // keeps its stale 15.
        assertEquals(15, Source.peekClient(GLASS.asLong()));
    }

    @Test
    void unloadingTheClientLevelClearsItsCache() {
        Source.applyClientSync(EYE, 9);
        // Unloading the server level leaves the cache alone; only the client level's unload clears
        // it, matching the isClientSide check in Renderer.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertEquals(9, Source.peekClient(EYE.asLong()));
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(client));
        assertEquals(0, Source.peekClient(EYE.asLong()));
    }
}
