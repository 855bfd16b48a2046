// Stand-in of Minecraft's Font: fixed-width glyphs.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
}
