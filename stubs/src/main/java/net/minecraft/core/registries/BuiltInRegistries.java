// Stand-in of Minecraft's BuiltInRegistries: the item registry, keyed by each item's id.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    private BuiltInRegistries() {}

    public static final class ItemRegistry {
        public ResourceLocation getKey(Item item) { return item.id; }
    }
}
