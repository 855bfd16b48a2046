// Stand-in of FTB Library's Widget: a rectangle placed inside its parent panel.
package dev.ftb.mods.ftblibrary.ui;

import net.minecraft.client.gui.GuiGraphics;

public class Widget {
    public final Panel parent;
    public int posX, posY, width, height;

    public Widget(Panel parent) { this.parent = parent; }
    public int getX() { return parent == null ? posX : parent.getX() + posX; }
    public int getY() { return parent == null ? posY : parent.getY() + posY; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setPosAndSize(int x, int y, int w, int h) { posX = x; posY = y; width = w; height = h; }
    public boolean isMouseOver(double x, double y) { return x >= getX() && y >= getY() && x < getX() + width && y < getY() + height; }
    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {}
    public void onClosed() {}
}
