// Stand-in of FTB Chunks' game-time minimap component: the level's day time as hours and minutes.
package dev.ftb.mods.ftbchunks.client.minimap.components;

import dev.ftb.mods.ftbchunks.client.FTBChunksClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class GameTimeComponent {
    public void render(GuiGraphics graphics, Font font, int x, int y) {
        long time = Minecraft.getInstance().level.getDayTime() % 24000L;
        int hours = (int) ((time / 1000L + 6L) % 24L);
        int minutes = (int) (time % 1000L * 60L / 1000L);
        graphics.drawString(font, RealTimeComponent.createTimeString(hours, minutes, FTBChunksClientConfig.MINIMAP_24_HOUR_CLOCK.get()), x, y, 0xFFFFFFFF, true);
    }
}
