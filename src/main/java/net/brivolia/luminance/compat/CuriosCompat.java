/*
 * Optional bridge to the Curios mod that works only through reflection. `init` looks up two Curios
 * API methods once, and only when that mod is loaded. `getMaxLight` then calls those methods to
 * walk the entity's equipped curio stacks and keeps the brightest level
 * `Brightness.getItemLightLevel` reports. When Curios is absent or any step fails, the result is
 * 0.
 */
package net.brivolia.luminance.compat;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.IItemHandler;
import net.brivolia.luminance.dynamiclighting.engine.Brightness;

public final class CuriosCompat {

    private CuriosCompat() {}

    private static volatile boolean checked = false;
    private static volatile boolean available = false;

    private static Method getCuriosInventory;
    private static Method getEquippedCurios;

    /**
     * Double-checked locking. `checked` is set before the lookups, so a failed lookup is never
     * retried and `available` stays false. The method fields are written before the volatile
     * `available` write, so a thread that reads `available` as true also sees them.
     */
    private static void init() {
        if (checked) return;
        synchronized (CuriosCompat.class) {
            if (checked) return;
            checked = true;
            try {
                if (!ModList.get().isLoaded("curios")) return;

                Class<?> apiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");

                getCuriosInventory = apiClass.getMethod("getCuriosInventory", LivingEntity.class);

                Class<?> handlerClass = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
                getEquippedCurios = handlerClass.getMethod("getEquippedCurios");

                available = true;
            } catch (Throwable ignored) {
                available = false;
            }
        }
    }

    /**
     * Returns a value from 0 to 15. `submerged` is passed through so that water-sensitive curios
     * give no light underwater.
     */
    public static int getMaxLight(LivingEntity entity, boolean submerged) {
        init();
        if (!available) return 0;

        try {
            Object opt = getCuriosInventory.invoke(null, entity);
            // The inventory call is expected to return an `Optional`. An empty one means the
            // entity has no curios inventory.
            if (!(opt instanceof Optional<?> o) || o.isEmpty()) return 0;

            Object items = getEquippedCurios.invoke(o.get());
            if (!(items instanceof IItemHandler ih)) return 0;

            int best = 0;
            int slots = ih.getSlots();
            for (int i = 0; i < slots; i++) {
                ItemStack stack = ih.getStackInSlot(i);
                int lvl = Brightness.getItemLightLevel(stack, submerged);
                if (lvl > best) best = lvl;
                // Fifteen is the top level, so the scan stops there. For example, a torch-level
                // stack found in slot 0 means later slots are never read.
                if (best >= 15) return 15; // hard clamp
            }
            return best;
        } catch (Throwable t) {
            return 0;
        }
    }
}
