// Stand-in of FTB Library's GuiHelper: records a textured rectangle with the bound texture.
package dev.ftb.mods.ftblibrary.ui;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ftb.mods.ftblibrary.icon.Color4I;

import net.minecraft.client.gui.GuiGraphics;

public final class GuiHelper {
    private GuiHelper() {}

    public static void drawTexturedRect(GuiGraphics graphics, int x, int y, int w, int h, Color4I color, float u0, float v0, float u1, float v1) {
        graphics.drawn.add(List.of("texture", RenderSystem.getShaderTexture(0), x, y, w, h, u0, v0, u1, v1));
    }
}
