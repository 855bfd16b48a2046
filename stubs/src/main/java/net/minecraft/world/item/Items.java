// Stand-in of Minecraft's Items: the items the mods and their runs use.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/**
 * Only these items exist here, and none is registered, unlike Minecraft's Items.
 */
public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item NAME_TAG = new Item("name_tag");
    public static final Item LAVA_BUCKET = new Item("lava_bucket");
    public static final Item GLOWSTONE_DUST = new Item("glowstone_dust");
    public static final Item STICK = new Item("stick");
    public static final Item BEEF = new Item("beef");
    public static final Item RED_DYE = new DyeItem("red");
    public static final Item TORCH = new BlockItem("torch", new Block(14));
    public static final Item STONE = new BlockItem("stone", new Block(0));

    private Items() {}
}
