// Stand-in of Minecraft's GuiGraphics: records what is drawn, so a run can read it back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<List<Object>> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) { drawn.add(List.of("fill", x1, y1, x2, y2, color)); }
    public void vLine(int x, int y1, int y2, int color) { drawn.add(List.of("vLine", x, y1, y2, color)); }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add(List.of("text", text, x, y, color)); return x + font.width(text); }
}
