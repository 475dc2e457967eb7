/*
 * Mixin accessor that exposes a LightEngine's chunk source, which BlockLightEngineOverlay casts
 * the engine to so it can reach the owning level.
 */
package net.brivolia.luminance.mixin;

import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LightEngine.class)
public interface LightEngineAccess {
    @Accessor("chunkSource")
    LightChunkGetter luminance$getChunkSource();
}
