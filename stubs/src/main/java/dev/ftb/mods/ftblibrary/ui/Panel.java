// Stand-in of FTB Library's Panel: child widgets, drawing and wheel scrolling within its content.
package dev.ftb.mods.ftblibrary.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public abstract class Panel extends Widget {
    private final List<Widget> widgets = new ArrayList<>();
    private double scrollY;

    public Panel(Panel parent) { super(parent); }
    public List<Widget> getWidgets() { return widgets; }
    public void add(Widget widget) { widgets.add(widget); }
    public double getScrollY() { return scrollY; }
    public abstract void addWidgets();
    public abstract void alignWidgets();

    public void refreshWidgets() {
        widgets.clear();
        addWidgets();
        alignWidgets();
        for (Widget widget : List.copyOf(widgets)) if (widget instanceof Panel panel) panel.refreshWidgets();
    }

    public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {}

    @Override
    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        drawBackground(graphics, theme, x, y, w, h);
        // Children are drawn at their own spots here, with no scroll offset and no clipping,
        // unlike FTB Library's Panel.
        for (Widget widget : widgets) widget.draw(graphics, theme, widget.getX(), widget.getY(), widget.width, widget.height);
    }

    /** A child panel under the mouse scrolls first; else this panel scrolls, as far as its content reaches past it. */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (Widget widget : widgets) {
            if (widget instanceof Panel panel && panel.isMouseOver(mouseX, mouseY) && panel.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        }
        int contentHeight = widgets.stream().mapToInt(widget -> widget.posY + widget.height).max().orElse(0);
        double before = this.scrollY;
        this.scrollY = Math.max(0, Math.min(contentHeight - height, this.scrollY - scrollY * 16));
        return this.scrollY != before;
    }

    @Override
    public void onClosed() { widgets.forEach(Widget::onClosed); }
}
