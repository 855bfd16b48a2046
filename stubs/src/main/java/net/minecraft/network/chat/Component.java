// Stand-in of Minecraft's chat Component: literal text with a style.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private Style style = Style.EMPTY;

    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }
    public String getString() { return text; }
    public Style getStyle() { return style; }
    public Component withStyle(ChatFormatting format) { style = style.withColor(format); return this; }
    public Component withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    /**
     * Gives the bare text, whereas Minecraft's toString prints a debug form that includes the
     * style.
     */
    @Override public String toString() { return text; }
}
