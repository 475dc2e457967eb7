/*
 * Checks that a curio slot gives no light when Curios was not loaded as a mod, even though the
 * Curios API still hands out an inventory with a settable slot. HostTest's static block registers
 * a Curios container, so this test cannot extend it.
 */
package net.brivolia.luminance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.brivolia.luminance.dynamiclighting.engine.Brightness;
import top.theillusivec4.curios.api.CuriosApi;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, where the host loaded no Curios. */
class CuriosAbsentTest {

    @Test
    void curiosGiveNoLightWhenTheModIsAbsent() {
        ServerLevel level = new MinecraftServer().overworld();
        ServerPlayer player = new ServerPlayer(level);
        CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios()
                .setStackInSlot(0, new ItemStack(Items.GLOWSTONE_DUST));
        // Held in the main hand the same dust gives 12 in JobsTest, so the 0 here comes from the
        // absent mod, not from the item.
        assertEquals(0, Brightness.getBestLightLevel(player, level));
    }
}
