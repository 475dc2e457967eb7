package net.brivolia.luminance.client;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.brivolia.luminance.dynamiclighting.engine.Source;

/**
 * Client-side handlers, registered by class so that only the static ones are hooked up.
 */
public final class Renderer {

    private Renderer() {}

    /**
     * A client level that unloads takes its virtual lights with it, so the client cache is cleared.
     */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel().isClientSide()) {
            Source.clearClientAll();
        }
    }
}
