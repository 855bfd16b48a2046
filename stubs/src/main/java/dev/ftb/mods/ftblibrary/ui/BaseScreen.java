// Stand-in of FTB Library's BaseScreen: a root panel shown through a Minecraft screen.
package dev.ftb.mods.ftblibrary.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class BaseScreen extends Panel {
    private final Screen screen = new Screen(Component.literal(getClass().getSimpleName())) {
        @Override public void removed() { onClosed(); }
    };

    protected BaseScreen() {
        super(null);
        setPosAndSize(0, 0, Minecraft.getInstance().getWindow().getGuiScaledWidth(), Minecraft.getInstance().getWindow().getGuiScaledHeight());
    }
    public void openGui() { refreshWidgets(); Minecraft.getInstance().setScreen(screen); }
    public void closeGui() { Minecraft.getInstance().setScreen(null); }
    public void drawForeground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {}

    public void render(GuiGraphics graphics) {
        draw(graphics, Theme.DEFAULT, getX(), getY(), width, height);
        drawForeground(graphics, Theme.DEFAULT, getX(), getY(), width, height);
    }
}
