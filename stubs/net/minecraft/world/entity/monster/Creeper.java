// Stand-in for Minecraft's creeper: ignition and swell, full at 28 ticks.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity {
    private boolean ignited;
    private int swell;

    public Creeper(Level level) {
        super(EntityType.CREEPER, level);
    }

    public void ignite() { ignited = true; }

    public boolean isIgnited() { return ignited; }

    public void setSwell(int ticks) { swell = ticks; }

    /**
     * Ignores partialTicks, while Minecraft interpolates from the previous tick's swell.
     */
    public float getSwelling(float partialTicks) { return swell / 28.0F; }
}
