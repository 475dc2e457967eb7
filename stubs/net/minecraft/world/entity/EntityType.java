// Stand-in for Minecraft's entity types that the tests and example use.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", 1.62F);
    public static final EntityType<Entity> ZOMBIE = new EntityType<>("zombie", 1.74F);
    public static final EntityType<Entity> BLAZE = new EntityType<>("blaze", 1.53F);
    public static final EntityType<Entity> VEX = new EntityType<>("vex", 0.51F);
    public static final EntityType<Entity> CREEPER = new EntityType<>("creeper", 1.445F);
    public static final EntityType<Entity> ENDERMAN = new EntityType<>("enderman", 2.55F);
    public static final EntityType<Entity> ITEM = new EntityType<>("item", 0.2125F);
    public static final EntityType<Entity> SPECTRAL_ARROW = new EntityType<>("spectral_arrow", 0.13F);

    private final ResourceLocation id;
    final float eyeHeight;

    private EntityType(String id, float eyeHeight) {
        this.id = ResourceLocation.withDefaultNamespace(id);
        this.eyeHeight = eyeHeight;
    }

    /**
     * Reads the tag's JSON file directly, unlike Minecraft, whose tags are merged from data packs
     * and reloadable.
     */
    public boolean is(TagKey<EntityType<?>> tag) { return tag.contains(id); }
}
