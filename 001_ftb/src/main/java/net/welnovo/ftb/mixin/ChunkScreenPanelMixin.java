/*
 * Changes the FTB Chunks claim panel in three ways: its chunk grid follows a per-panel zoom from
 * ClaimMapZoom, ClaimMapRenderer draws its background in place of a textured rectangle, and claim
 * results from ClaimFeedback appear in a box at its top. The zoom is looked up by panel instance
 * in addWidgets, alignWidgets and drawBackground, and is dropped when the panel closes. The static
 * notifyChunkUpdates hook feeds ClaimFeedback, which drawBackground then reads each frame.
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftbchunks.client.gui.ChunkScreenPanel;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.ui.Theme;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.welnovo.ftb.client.ClaimFeedback;
import net.welnovo.ftb.client.ClaimMapRenderer;
import net.welnovo.ftb.client.ClaimMapZoom;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChunkScreenPanel.class, remap = false)
public abstract class ChunkScreenPanelMixin {

    @Shadow
    @Final
    private List<?> chunkedPosList;

    /**
     * Empties the shadowed list before the original addWidgets body runs, so each rebuild, such as
     * after a zoom change, starts from an empty list instead of adding to the old entries.
     */
    @Inject(method = "addWidgets", at = @At("HEAD"))
    private void ventiftb$clearOldPositions(CallbackInfo ci) {
        this.chunkedPosList.clear();
    }

    @Inject(method = "onClosed", at = @At("HEAD"))
    private void ventiftb$onClosed(CallbackInfo ci) {
        // Removes this panel's zoom entry when the panel closes.
        ClaimMapZoom.remove((ChunkScreenPanel) (Object) this);
    }

    // Replaces the fixed 15x15 grid with the current zoom level
    @ModifyConstant(
            method = {"addWidgets", "alignWidgets", "drawBackground"},
            constant = @Constant(intValue = 15)
    )
    private int ventiftb$gridSize(int original) {
        // Every int literal 15 in the three methods is replaced, not only the grid ones; the
        // original 15 and the radius 7 below fit size = 2 * radius + 1.
        return ClaimMapZoom.getGridSize((ChunkScreenPanel) (Object) this);
    }

    /**
     * Only addWidgets and drawBackground are listed for the radius literal 7; alignWidgets is left
     * out of this replacement.
     */
    @ModifyConstant(
            method = {"addWidgets", "drawBackground"},
            constant = @Constant(intValue = 7)
    )
    private int ventiftb$radius(int original) {
        return ClaimMapZoom.getRadius((ChunkScreenPanel) (Object) this);
    }

    /**
     * Swaps the textured-rectangle call in drawBackground for ClaimMapRenderer; the colour and UV
     * arguments are ignored, and only the panel and the target rectangle are passed on.
     */
    @Redirect(
            method = "drawBackground",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/ftb/mods/ftblibrary/ui/GuiHelper;drawTexturedRect(Lnet/minecraft/client/gui/GuiGraphics;IIIILdev/ftb/mods/ftblibrary/icon/Color4I;FFFF)V"
            )
    )
    private void ventiftb$drawActualClaimMap(
            GuiGraphics graphics,
            int x,
            int y,
            int width,
            int height,
            Color4I color,
            float u0,
            float v0,
            float u1,
            float v1
    ) {
        ClaimMapRenderer.render((ChunkScreenPanel) (Object) this, graphics, x, y, width, height);
    }

    /**
     * Runs after the original static method and passes the total and changed chunk counts and the
     * problem map on to ClaimFeedback.
     */
    @Inject(method = "notifyChunkUpdates", at = @At("TAIL"))
    private static void ventiftb$showClaimFeedback(
            int totalChunks,
            int changedChunks,
            Map<String, Integer> problems,
            CallbackInfo ci
    ) {
        ClaimFeedback.handleResult(totalChunks, changedChunks, problems);
    }

    /**
     * Injected at TAIL so the feedback box is drawn on top of the claim map; a null or blank
     * message draws nothing.
     */
    @Inject(method = "drawBackground", at = @At("TAIL"))
    private void ventiftb$drawClaimFeedback(
            GuiGraphics graphics,
            Theme theme,
            int x,
            int y,
            int width,
            int height,
            CallbackInfo ci
    ) {
        ChunkScreenPanel panel = (ChunkScreenPanel) (Object) this;

        String message = ClaimFeedback.getMessage();

        if (message == null || message.isBlank()) {
            return;
        }

        // Error and success feedback differ only in this background colour; the text stays white.
        int backgroundColor = ClaimFeedback.isError()
                ? 0xE0A02020
                : 0xE0208020;

        ventiftb$drawStatusBox(panel, graphics, message, backgroundColor);
    }

    /**
     * The box is the text width plus 8 pixels on each side and one line plus 5 pixels above and
     * below, centred horizontally 8 pixels below the panel top. For example, text 100 pixels wide
     * in a 300-pixel panel gives a 116-pixel box starting 92 pixels in.
     */
    private void ventiftb$drawStatusBox(ChunkScreenPanel panel, GuiGraphics graphics, String message, int backgroundColor) {
        Minecraft minecraft = Minecraft.getInstance();

        int paddingX = 8;
        int paddingY = 5;
        int textWidth = minecraft.font.width(message);

        int boxWidth = textWidth + paddingX * 2;
        int boxHeight = minecraft.font.lineHeight + paddingY * 2;
        int boxX = panel.getX() + (panel.getWidth() - boxWidth) / 2;
        int boxY = panel.getY() + 8;

        graphics.fill(
                boxX,
                boxY,
                boxX + boxWidth,
                boxY + boxHeight,
                backgroundColor
        );

        graphics.drawString(
                minecraft.font,
                message,
                boxX + paddingX,
                boxY + paddingY,
                0xFFFFFFFF,
                false
        );
    }
}
