/*
 * Declares the tag keys the mod reads, all in the mod's namespace: entity and item tags named
 * after the light levels 15, 12, 9, 6 and 3, an item tag for water sensitivity and a block tag for
 * lightloggable blocks. The keys only name the tags; what each tag holds comes from data files,
 * not from this code.
 */
package net.brivolia.luminance.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.brivolia.luminance.Luminance;

/**
 * The mod's tags, read from data/luminance/tags/.
 */
public final class ModTags {

    private ModTags() {}

    public static final class Entities {
        public static final TagKey<EntityType<?>> LIGHT_LEVEL_15 = tag("light_level_15");
        public static final TagKey<EntityType<?>> LIGHT_LEVEL_12 = tag("light_level_12");
        public static final TagKey<EntityType<?>> LIGHT_LEVEL_9 = tag("light_level_9");
        public static final TagKey<EntityType<?>> LIGHT_LEVEL_6 = tag("light_level_6");
        public static final TagKey<EntityType<?>> LIGHT_LEVEL_3 = tag("light_level_3");

        /**
         * The entity and item helpers differ only in registry, so the same path, such as
         * light_level_15, gives two distinct keys because a key carries its registry.
         */
        private static TagKey<EntityType<?>> tag(String name) {
            return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(Luminance.MODID, name));
        }
    }

    public static final class Items {
        public static final TagKey<Item> LIGHT_LEVEL_15 = tag("light_level_15");
        public static final TagKey<Item> LIGHT_LEVEL_12 = tag("light_level_12");
        public static final TagKey<Item> LIGHT_LEVEL_9 = tag("light_level_9");
        public static final TagKey<Item> LIGHT_LEVEL_6 = tag("light_level_6");
        public static final TagKey<Item> LIGHT_LEVEL_3 = tag("light_level_3");
        /**
         * RulesTest expects a torch and a jack o'lantern to give 0 under water while a lantern
         * keeps 15, the rule this tag feeds into.
         */
        public static final TagKey<Item> WATER_SENSITIVE = tag("water_sensitive");

        private static TagKey<Item> tag(String name) {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(Luminance.MODID, name));
        }
    }

    public static final class Blocks {
        /**
         * RulesTest treats glass as lightloggable: a light block covered by glass becomes virtual
         * light instead of being lost.
         */
        public static final TagKey<Block> LIGHTLOGGABLE = TagKey.create(Registries.BLOCK,
                ResourceLocation.fromNamespaceAndPath(Luminance.MODID, "lightloggable"));
    }
}
