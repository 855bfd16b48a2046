// Stand-in of FTB Chunks' claim grid: 15 x 15 chunks around the player over the map.
package dev.ftb.mods.ftbchunks.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.math.XZ;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.GuiHelper;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.ui.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ChunkPos;

public class ChunkScreenPanel extends Panel {
    private final List<XZ> chunkedPosList = new ArrayList<>();

    public ChunkScreenPanel(Panel parent) { super(parent); }
    public List<XZ> getChunkedPosList() { return chunkedPosList; }

    @Override
    public void addWidgets() {
        ChunkPos center = Minecraft.getInstance().player.chunkPosition();
        for (int z = 0; z < 15; z++) {
            for (int x = 0; x < 15; x++) {
                XZ chunk = XZ.of(center.x + x - 7, center.z + z - 7);
                chunkedPosList.add(chunk);
                add(new ChunkButton(this, chunk));
            }
        }
    }

    @Override
    public void alignWidgets() {
        int size = width / 15, left = (width - 15 * size) / 2, top = (height - 15 * size) / 2;
        List<Widget> widgets = getWidgets();
        for (int i = 0; i < widgets.size(); i++) widgets.get(i).setPosAndSize(left + i % 15 * size, top + i / 15 * size, size, size);
    }

    @Override
    public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
        // The grid of whole-pixel cells is centred in the panel, and the map covers exactly it.
        int size = w / 15, side = 15 * size;
        int gx = x + (w - side) / 2, gy = y + (h - side) / 2;
        RenderSystem.setShaderTexture(0, 1);
        GuiHelper.drawTexturedRect(graphics, gx, gy, side, side, Color4I.WHITE, 0F, 0F, 1F, 1F);
        for (int i = 0; i <= 15; i++) {
            graphics.vLine(gx + i * size, gy, gy + side, 0x64000000);
            graphics.fill(gx, gy + i * size, gx + side, gy + i * size + 1, 0x64000000);
        }
        graphics.fill(gx + 7 * size, gy + 7 * size, gx + 7 * size + size, gy + 7 * size + size, 0x64FFFFFF);
    }

    @Override
    public void onClosed() { super.onClosed(); }

    /** Called on the client with the server's answer to a claim request. */
    public static void notifyChunkUpdates(int totalChunks, int changedChunks, Map<String, Integer> problems) {
    }

    public static class ChunkButton extends Button {
        public final XZ chunk;

        public ChunkButton(Panel panel, XZ chunk) { super(panel, Component.literal(chunk.x() + ", " + chunk.z()), null); this.chunk = chunk; }
        /**
         * Empty in this stub; in FTB Chunks, clicking and dragging over the grid selects chunks
         * and sends a claim or unclaim request.
         */
        @Override public void onClicked(int mouseButton) {}
    }
}
