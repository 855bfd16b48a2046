/*
 * Draws MapExporter's status as a centred box near the top of the large map screen, after its
 * foreground so the box sits above the map. Calling getStatusText each frame also lets finished
 * messages expire.
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftbchunks.client.gui.LargeMapScreen;
import dev.ftb.mods.ftblibrary.ui.Theme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.welnovo.ftb.client.MapExporter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LargeMapScreen.class, remap = false)
public abstract class LargeMapScreenStatusMixin {

    @Inject(method = "drawForeground", at = @At("TAIL"))
    private void ventiftb$drawExportStatus(
            GuiGraphics graphics,
            Theme theme,
            int x,
            int y,
            int w,
            int h,
            CallbackInfo ci
    ) {
        String text = MapExporter.getStatusText();

        // Empty text means there is no status or it has expired, so nothing is drawn.
        if (text == null || text.isBlank()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();

        int textWidth = minecraft.font.width(text);

        int paddingX = 8;
        int paddingY = 5;
        int boxWidth = textWidth + paddingX * 2;
        int boxHeight = minecraft.font.lineHeight + paddingY * 2;
        // Centred on the whole GUI-scaled window rather than on the drawn area, 12 pixels from the
        // top.
        int boxX = (this.ventiftb$guiScaledWidth() - boxWidth) / 2;
        int boxY = 12;

        graphics.fill(
                boxX,
                boxY,
                boxX + boxWidth,
                boxY + boxHeight,
                0xCC111418
        );

        int color;

        // Success and error get their own text colours; working and any other state draw in white.
        switch (MapExporter.getStatusType()) {
            case SUCCESS -> color = 0xFF55FF55;
            case ERROR -> color = 0xFFFF5555;
            case WORKING -> color = 0xFFFFFFFF;
            default -> color = 0xFFFFFFFF;
        }

        graphics.drawString(
                minecraft.font,
                text,
                boxX + paddingX,
                boxY + paddingY,
                color,
                false
        );
    }

    private int ventiftb$guiScaledWidth() {
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }
}
