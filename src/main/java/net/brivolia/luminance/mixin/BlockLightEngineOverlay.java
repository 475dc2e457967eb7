package net.brivolia.luminance.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.BlockLightEngine;
import net.brivolia.luminance.dynamiclighting.engine.Source;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overlays the virtual light levels from {@link Source} onto the BlockLightEngine's emission lookup.
 *
 * The emission lookup receives a packed position; we use Shadow to obtain the mutable position
 * so we can query {@link Source}.
 */
@Mixin(BlockLightEngine.class)
public abstract class BlockLightEngineOverlay {

    /**
     * Both hooks key Source lookups by this mutable position, packed with asLong().
     */
    @Shadow
    private BlockPos.MutableBlockPos mutablePos;

    /**
     * After the vanilla emission is computed, apply our dynamic light level as a floor.
     * Works for both server and client levels: server queries {@link Source#peek},
     * client queries {@link Source#peekClient}.
     */
    @Inject(
        method = "getEmission(JLnet/minecraft/world/level/block/state/BlockState;)I",
        at = @At("RETURN"),
        cancellable = true
    )
    private void luminance$overlayEmission(long pos, BlockState state, CallbackInfoReturnable<Integer> cir) {
        LightChunkGetter chunkSource = ((LightEngineAccess) this).luminance$getChunkSource();
        // Without a chunk source the vanilla emission is kept.
        if (chunkSource == null) return;

        if (!(chunkSource.getLevel() instanceof Level level)) return;

        int desired;
        // Server and client keep separate virtual stores: the server lookup is per level, the
        // client one takes only the position.
        if (level instanceof ServerLevel serverLevel) {
            desired = Source.peek(serverLevel, mutablePos.asLong());
        } else if (level instanceof ClientLevel) {
            desired = Source.peekClient(mutablePos.asLong());
        } else {
            return;
        }
        // Zero or less means no virtual light here.
        if (desired <= 0) return;
        int vanilla = cir.getReturnValueI();
        // The overlay is a floor, never a cap: vanilla 7 with desired 12 gives 12, vanilla 14 with
        // desired 12 stays 14.
        if (desired > vanilla) {
            cir.setReturnValue(desired);
        }
    }

    /**
     * Forces the light engine to treat any position that has an overlay value as having
     * an empty shape when it increases light from emission, so the light of a virtual
     * source inside a non-empty block can spread out of it.
     */
    @ModifyArg(
        method = "checkNode",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/lighting/LightEngine$QueueEntry;increaseLightFromEmission(IZ)J"
        ),
        index = 1
    )
    private boolean luminance$forceEmptyShape(boolean isEmpty) {
        // A shape already reported empty passes through untouched; only non-empty blocks with an
        // overlay are overridden.
        if (!isEmpty) {
            LightChunkGetter chunkSource = ((LightEngineAccess) this).luminance$getChunkSource();
            if (chunkSource == null) return isEmpty;
            if (!(chunkSource.getLevel() instanceof Level level)) return isEmpty;
            boolean hasOverlay;
            if (level instanceof ServerLevel serverLevel) {
                hasOverlay = Source.peek(serverLevel, mutablePos.asLong()) > 0;
            } else if (level instanceof ClientLevel) {
                hasOverlay = Source.peekClient(mutablePos.asLong()) > 0;
            } else {
                return isEmpty;
            }
            // Reporting an empty shape lets emission leave a solid lightloggable block instead of
            // being trapped in it.
            if (hasOverlay) return true;
        }
        return isEmpty;
    }
}
