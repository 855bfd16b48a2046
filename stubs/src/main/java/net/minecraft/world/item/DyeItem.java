// Stand-in of Minecraft's DyeItem: dyes a sheep it is used on.
package net.minecraft.world.item;

public class DyeItem extends Item {
    public final String color;

    public DyeItem(String color) { super(color + "_dye"); this.color = color; }
}
