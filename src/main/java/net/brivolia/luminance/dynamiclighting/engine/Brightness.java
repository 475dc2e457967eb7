/*
 * Computes the 0–15 light level an entity gives off. It combines entity-state rules (fire,
 * Glowing, type tags, a swelling Creeper, spectral arrows) with item rules applied to held items,
 * armor, curios, an Enderman's carried block and dropped item stacks. `getBestLightLevel` is the
 * entry point `Handler.collect` uses. Within each method the first matching rule wins, so check
 * order decides results. Items lose their light underwater when `isWaterSensitive` says so.
 */
package net.brivolia.luminance.dynamiclighting.engine;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.brivolia.luminance.compat.CuriosCompat;
import net.brivolia.luminance.data.ModTags;
import net.brivolia.luminance.mixin.BucketItemAccessor;

public final class Brightness {

    private Brightness() {}

    /**
     * A suffocating entity returns 0 before any other rule, even when it is burning. Fire and
     * Glowing are tested before the type tags, so a glowing entity returns 6 whatever its tags
     * say.
     */
    public static int getEntityLightLevel(Entity entity, ServerLevel level) {
        if (isSuffocating(entity, level)) return 0;

        if (entity.isOnFire()) return 15;
        if (entity instanceof LivingEntity living && living.hasEffect(MobEffects.GLOWING)) return 6;

        EntityType<?> type = entity.getType();
        if (type.is(ModTags.Entities.LIGHT_LEVEL_15)) return 15;
        if (type.is(ModTags.Entities.LIGHT_LEVEL_12)) return 12;
        if (type.is(ModTags.Entities.LIGHT_LEVEL_9))  return 9;
        if (type.is(ModTags.Entities.LIGHT_LEVEL_6))  return 6;
        if (type.is(ModTags.Entities.LIGHT_LEVEL_3))  return 3;

        if (entity instanceof Creeper creeper) {
            if (creeper.isIgnited()) return 15;
            float swell = creeper.getSwelling(0.0f);
            // The swell fraction scales to 15 and is truncated, with a floor of 1 while swelling.
            // For example, 0.5 gives (int) 7.5 = 7, and 0.05 gives (int) 0.75 = 0, raised to 1.
            if (swell > 0.0f) return Math.max(1, (int)(swell * 15));
        }

        if (entity instanceof SpectralArrow) return 8;

        return 0;
    }

    /**
     * Checks run in order: empty stack, then water sensitivity, then the block's emission, then
     * the bucket fluid's emission, then the item tags. A block item whose block emits 0 falls
     * through to the tags.
     */
    public static int getItemLightLevel(ItemStack stack, boolean submerged) {
        if (stack.isEmpty()) return 0;

        if (submerged && isWaterSensitive(stack)) return 0;

        if (stack.getItem() instanceof BlockItem blockItem) {
            int level = blockItem.getBlock().defaultBlockState().getLightEmission();
            if (level > 0) return level;
        }

        if (stack.getItem() instanceof BucketItem bucketItem) {
            // Reads the bucket's fluid through the `BucketItemAccessor` mixin interface.
            Fluid fluid = ((BucketItemAccessor) bucketItem).luminance$getContent();
            if (fluid != null && fluid != Fluids.EMPTY) {
                // The fluid's own light comes from the block form of its default fluid state, so a
                // bucket glows as its fluid's block would.
                int level = fluid.defaultFluidState().createLegacyBlock().getLightEmission();
                if (level > 0) return level;
            }
        }

        if (stack.is(ModTags.Items.LIGHT_LEVEL_15)) return 15;
        if (stack.is(ModTags.Items.LIGHT_LEVEL_12)) return 12;
        if (stack.is(ModTags.Items.LIGHT_LEVEL_9))  return 9;
        if (stack.is(ModTags.Items.LIGHT_LEVEL_6))  return 6;
        if (stack.is(ModTags.Items.LIGHT_LEVEL_3))  return 3;

        return 0;
    }

    /**
     * An entity already at 15 skips the equipment scan entirely. Otherwise the result is the
     * maximum over the entity rules, six equipment slots, curios, a carried block and a dropped
     * stack.
     */
    public static int getBestLightLevel(Entity entity, ServerLevel level) {
        int best = getEntityLightLevel(entity, level);
        if (best >= 15) return 15;

        // The underwater flag is read once and applied to every equipment slot and to curios.
        boolean submerged = entity.isUnderWater();

        if (entity instanceof LivingEntity living) {
            best = Math.max(best, getItemLightLevel(living.getMainHandItem(), submerged));
            best = Math.max(best, getItemLightLevel(living.getOffhandItem(), submerged));
            best = Math.max(best, getItemLightLevel(living.getItemBySlot(EquipmentSlot.HEAD), submerged));
            best = Math.max(best, getItemLightLevel(living.getItemBySlot(EquipmentSlot.CHEST), submerged));
            best = Math.max(best, getItemLightLevel(living.getItemBySlot(EquipmentSlot.LEGS), submerged));
            best = Math.max(best, getItemLightLevel(living.getItemBySlot(EquipmentSlot.FEET), submerged));

            best = Math.max(best, CuriosCompat.getMaxLight(living, submerged));

            if (entity instanceof EnderMan enderman) {
                BlockState held = enderman.getCarriedBlock();
                if (held != null) best = Math.max(best, held.getLightEmission());
            }
        }

        if (entity instanceof ItemEntity itemEntity) {
            // A dropped stack uses its own underwater flag. `ItemEntity` is not a `LivingEntity`,
            // so only this branch applies to it.
            best = Math.max(best, getItemLightLevel(itemEntity.getItem(), itemEntity.isUnderWater()));
        }

        return Math.min(15, best);
    }

    /**
     * A stack is water sensitive if it carries the tag or is a torch block item. It is exempt when
     * its block's default state has a waterlogged property and still emits light once waterlogged.
     */
    private static boolean isWaterSensitive(ItemStack stack) {
        boolean tagged = stack.is(ModTags.Items.WATER_SENSITIVE);
        boolean isTorchBlock = stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof TorchBlock;
        if (!tagged && !isTorchBlock) return false;

        if (stack.getItem() instanceof BlockItem blockItem) {
            BlockState def = blockItem.getBlock().defaultBlockState();
            if (def.hasProperty(BlockStateProperties.WATERLOGGED)) {
                BlockState wet = def.setValue(BlockStateProperties.WATERLOGGED, true);
                if (wet.getLightEmission() > 0) return false;
            }
        }

        return true;
    }

    /**
     * The entity counts as suffocating if it is inside a wall or the block containing its eye
     * position suffocates. `containing` floors the eye coordinates to that block.
     */
    private static boolean isSuffocating(Entity entity, ServerLevel level) {
        if (entity.isInWall()) return true;
        BlockPos eyePos = BlockPos.containing(entity.getEyePosition());
        BlockState state = level.getBlockState(eyePos);
        return state.isSuffocating(level, eyePos);
    }
}
