// Stand-in for Minecraft's spectral arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SpectralArrow extends Entity {
    public SpectralArrow(Level level) {
        super(EntityType.SPECTRAL_ARROW, level);
    }
}
