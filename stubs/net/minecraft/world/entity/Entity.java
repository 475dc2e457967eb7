// Stand-in for Minecraft's entity; under water and in a wall are read at eye level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private int remainingFireTicks;
    private boolean shiftKeyDown, swimming;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /**
     * Fixed for each type and not changed by crouching or swimming, unlike Minecraft, where the
     * pose sets it.
     */
    public float getEyeHeight() { return type.eyeHeight; }

    public double getEyeY() { return y + getEyeHeight(); }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public double distanceToSqr(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public boolean isOnFire() { return remainingFireTicks > 0; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean isCrouching() { return shiftKeyDown; }

    public void setSwimming(boolean swimming) { this.swimming = swimming; }

    public boolean isVisuallySwimming() { return swimming; }

    public boolean isSpectator() { return false; }

    /**
     * Reads the block at the eyes on each call, while Minecraft updates this once per tick and
     * weighs the fluid's height.
     */
    public boolean isUnderWater() {
        return level.getBlockState(BlockPos.containing(getEyePosition())).getFluidState().getType() == Fluids.WATER;
    }

    public boolean isInWall() {
        BlockPos eye = BlockPos.containing(getEyePosition());
        return level.getBlockState(eye).isSuffocating(level, eye);
    }
}
