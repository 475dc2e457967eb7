// Stand-in for Minecraft's enderman: the block it carries.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class EnderMan extends LivingEntity {
    private BlockState carriedBlock;

    public EnderMan(Level level) {
        super(EntityType.ENDERMAN, level);
    }

    public void setCarriedBlock(BlockState state) { carriedBlock = state; }

    public BlockState getCarriedBlock() { return carriedBlock; }
}
