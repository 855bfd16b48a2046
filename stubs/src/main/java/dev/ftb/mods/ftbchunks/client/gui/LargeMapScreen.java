// Stand-in of FTB Chunks' large map screen: the side button panel and the player's position on top.
package dev.ftb.mods.ftbchunks.client.gui;

import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Theme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;

public class LargeMapScreen extends BaseScreen {
    public final Panel buttonPanel = new MapScreenButtonPanel(this);

    @Override public void addWidgets() { add(buttonPanel); }
    @Override public void alignWidgets() { buttonPanel.setPosAndSize(0, 0, 18, height); }

    @Override
    public void drawForeground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        BlockPos pos = Minecraft.getInstance().player.blockPosition();
        graphics.drawString(Minecraft.getInstance().font, pos.getX() + " " + pos.getY() + " " + pos.getZ(), x + 20, y + h - 12, 0xFFFFFFFF, true);
    }
}
