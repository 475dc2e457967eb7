/*
 * Pins down the rules the jobs depend on, mostly by calling Brightness, Spread and Source directly
 * rather than waiting for ticks. The expected values are worked cases: which entity rule wins over
 * another, how water and equipment slots change an item's light, which positions a light may take
 * and in what order, and how Source limits, stores and syncs its values. Where a test does tick,
 * it only checks the final block states and Source values.
 */
package net.brivolia.luminance;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.brivolia.luminance.dynamiclighting.engine.Brightness;
import net.brivolia.luminance.dynamiclighting.engine.Source;
import net.brivolia.luminance.dynamiclighting.engine.Spread;
import net.brivolia.luminance.network.Packet;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends HostTest {

    @Test
    void entityLightFollowsItsPriorities() {
        // A vex gives 3 and a spectral arrow 8, each by its own kind of entity.
        assertEquals(3, best(new LivingEntity(EntityType.VEX, level)));
        assertEquals(8, best(new SpectralArrow(level)));
        Creeper creeper = new Creeper(level);
        // A creeper's light follows its swell: 1 at swell 1, 7 at swell 14, and 15 once it is
        // ignited, whatever the swell.
        creeper.setSwell(1);
        assertEquals(1, best(creeper));
        creeper.setSwell(14);
        assertEquals(7, best(creeper));
        creeper.ignite();
        assertEquals(15, best(creeper));
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level);
        zombie.addEffect(MobEffects.GLOWING);
        // Glowing alone gives 6; set on fire the same zombie gives 15, so the higher rule wins.
        assertEquals(6, best(zombie));
        zombie.setRemainingFireTicks(20);
        assertEquals(15, best(zombie));
        set(new BlockPos(0, 1, 0), Blocks.STONE);
        assertEquals(0, best(zombie));
    }

    @Test
    void waterSensitiveItemsGoDarkUnderWaterUnlessTheirWaterloggedStateEmits() {
        // The second argument stands for being under water: a jack o'lantern and a torch drop to
        // 0, a dry torch gives 14, and a lantern keeps 15 because its waterlogged state still
        // emits.
        assertEquals(0, Brightness.getItemLightLevel(new ItemStack(Items.JACK_O_LANTERN), true));
        assertEquals(0, Brightness.getItemLightLevel(new ItemStack(Items.TORCH), true));
        assertEquals(14, Brightness.getItemLightLevel(new ItemStack(Items.TORCH), false));
        assertEquals(15, Brightness.getItemLightLevel(new ItemStack(Items.LANTERN), true));
    }

    @Test
    void theBestOfEverySourceCounts() {
        ServerPlayer player = player(0, 0, Items.AIR);
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.GLOWSTONE_DUST));
        // Offhand glowstone gives 12, then a torch in the feet slot raises the result to 14, so
        // every equipment slot counts and the best one wins.
        assertEquals(12, best(player));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.TORCH));
        assertEquals(14, best(player));
        EnderMan enderman = new EnderMan(level);
        enderman.setCarriedBlock(Blocks.JACK_O_LANTERN.defaultBlockState());
        // The enderman's carried jack o'lantern counts as a light of 15.
        assertEquals(15, best(enderman));
        ItemEntity dropped = new ItemEntity(level, 0, 64, 0, new ItemStack(Items.TORCH));
        // A dropped torch gives 14 until water fills its block (0, 64, 0), then 0.
        assertEquals(14, best(dropped));
        set(new BlockPos(0, 64, 0), Blocks.WATER);
        assertEquals(0, best(dropped));
    }

    @Test
    void spectatorsAndEntitiesBeyondViewDistanceGiveNoLight() {
        player(0, 0, Items.TORCH).setGameMode(GameType.SPECTATOR);
        server.getPlayerList().setViewDistance(2);
        for (int x : new int[] {20, 40}) {
            LivingEntity blaze = new LivingEntity(EntityType.BLAZE, level);
            blaze.setPos(x + 0.5, 64, 0.5);
            level.addFreshEntity(blaze);
        }
        // After one tick the spectator's torch has made no light block at EYE, the blaze at x 20
        // has one, and the blaze at x 40, farther out than view distance 2 allows, has none.
        server.tickServer();
        assertTrue(level.getBlockState(EYE).isAir());
        assertTrue(level.getBlockState(new BlockPos(20, 65, 0)).is(Blocks.LIGHT));
        assertTrue(level.getBlockState(new BlockPos(40, 65, 0)).isAir());
    }

    @Test
    void aLightBlockCoveredByALightloggableBlockBecomesVirtual() {
        ServerPlayer player = player(0, 0, Items.TORCH);
        assertTrue(level.getBlockState(EYE).is(Blocks.LIGHT));
        set(EYE, Blocks.GLASS);
        server.tickServer();
        // Glass over the light block plus one tick turns the torch's 14 into virtual light at EYE.
        assertEquals(14, Source.peek(level, EYE.asLong()));
        set(EYE, Blocks.AIR);
        player.setPos(3.5, 64, 0.5);
        // With the glass gone and the player three blocks east, the next tick drops the virtual
        // light at EYE to 0.
        server.tickServer();
        assertEquals(0, Source.peek(level, EYE.asLong()));
    }

    @Test
    void aWaterloggedLightKeepsItsWaterAndTurnsBackToWater() {
        // current holds what Spread placed last time (EYE at 14), and applyChanges updates it
        // against the wanted map passed as the third argument.
        Map<BlockPos, Integer> current = new HashMap<>(Map.of(EYE, 14));
        Set<BlockPos> virtual = new HashSet<>();
        level.setBlock(EYE, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.WATERLOGGED, true), 3);
        Spread.applyChanges(level, current, Map.of(EYE, 10), virtual);
        // Going from 14 to 10 rewrites the level but keeps the block waterlogged.
        assertEquals(10, level.getBlockState(EYE).getValue(LightBlock.LEVEL));
        assertTrue(level.getBlockState(EYE).getValue(LightBlock.WATERLOGGED));
        Spread.applyChanges(level, current, Map.of(), virtual);
        // An empty wanted map removes the light, and a waterlogged light turns back into water
        // rather than air.
        assertTrue(level.getBlockState(EYE).is(Blocks.WATER));
    }

    @Test
    void unloadedPositionsAreSkipped() {
        // (0, 320, 0) counts as unloaded in this level, so applyChanges neither records nor places
        // anything there and findValidLightPos returns null.
        BlockPos unloaded = new BlockPos(0, 320, 0);
        Map<BlockPos, Integer> current = new HashMap<>();
        Spread.applyChanges(level, current, Map.of(unloaded, 10), new HashSet<>());
        assertTrue(current.isEmpty());
        assertTrue(level.getBlockState(unloaded).isAir());
        assertNull(Spread.findValidLightPos(level, unloaded, unloaded.above(), 1));
    }

    @Test
    void aLightPositionIsSearchedInOrder() {
        BlockPos feet = EYE.offset(0, -1, 0);
        // The search tries the eye first, and glass at the eye is still accepted.
        assertEquals(EYE, Spread.findValidLightPos(level, EYE, feet, 7));
        set(EYE, Blocks.GLASS);
        assertEquals(EYE, Spread.findValidLightPos(level, EYE, feet, 7));
        set(EYE, Blocks.STONE);
        // Stone at the eye moves the light down to the feet block.
        assertEquals(feet, Spread.findValidLightPos(level, EYE, feet, 7));
        set(feet, Blocks.GLASS);
        // With glass at the feet, the extra true argument still takes the feet, while without it
        // the search goes on to the block above the eye.
        assertEquals(feet, Spread.findValidLightPos(level, EYE, feet, 7, true));
        assertEquals(EYE.above(), Spread.findValidLightPos(level, EYE, feet, 7));
        set(EYE.above(), Blocks.STONE);
        // With the eye, feet and the block above ruled out, the first horizontal neighbour tried
        // is north.
        assertEquals(EYE.relative(Direction.NORTH), Spread.findValidLightPos(level, EYE, feet, 7));
    }

    @Test
    void sourceCapsAt15ClearsAt0AndSendsNothingForAnUnsetPosition() {
        player(0, 0, Items.AIR);
        Source.set(level, EYE, 20);
        // 20 is capped to 15, and setting 0 removes the value.
        assertEquals(15, Source.peek(level, EYE.asLong()));
        Source.set(level, EYE, 0);
        assertEquals(0, Source.peek(level, EYE.asLong()));
        server.tickServer();
        Source.applyClientSync(EYE, 5);
        Source.clear(level, EYE);
        server.tickServer();
        // The tick after set(0) syncs the empty state, then the client is handed 5 directly;
        // clearing a position the server holds no value for sends nothing, so the client keeps 5.
        assertEquals(5, Source.peekClient(EYE.asLong()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void thePayloadHandlerIgnoresAServerboundContext() {
        // The handler is taken from the registrar as the network layer would call it; the lambdas
        // stand in as contexts that supply only the packet flow.
        var handler = (IPayloadHandler<Packet>) PayloadRegistrar.CLIENTBOUND.get(Packet.TYPE).handler();
        handler.handle(new Packet(EYE, 7), () -> PacketFlow.SERVERBOUND);
        assertEquals(0, Source.peekClient(EYE.asLong()));
        handler.handle(new Packet(EYE, 7), () -> PacketFlow.CLIENTBOUND);
        // Only a CLIENTBOUND context writes the packet's 7 into the client cache.
        assertEquals(7, Source.peekClient(EYE.asLong()));
    }
}
