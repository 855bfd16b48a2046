// Stand-in of Minecraft's Item, keyed by its registry id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    public final ResourceLocation id;

    public Item(String path) { this.id = ResourceLocation.withDefaultNamespace(path); }
}
