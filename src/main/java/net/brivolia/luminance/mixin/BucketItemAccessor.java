/*
 * Mixin accessor interface that lets other code read the fluid held in a BucketItem's content
 * field.
 */
package net.brivolia.luminance.mixin;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BucketItem.class)
public interface BucketItemAccessor {
    @Accessor("content")
    Fluid luminance$getContent();
}
