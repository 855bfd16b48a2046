/*
 * Reworks the large map's side button panel. After addWidgets it removes the info and dimension
 * buttons, removes the claim button unless the player's team is a party team, and adds a
 * team-editing button and a PNG export button. alignWidgets then places the two added buttons at
 * fixed spots, and drawBackground is replaced by a plain filled panel with a line on its right
 * edge.
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftbchunks.client.map.MapDimension;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.SimpleButton;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.net.OpenGUIMessage;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.welnovo.ftb.client.MapExporter;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.ftb.mods.ftbchunks.client.gui.MapScreenButtonPanel", remap = false)
public abstract class MapScreenButtonPanelMixin {

    @Shadow
    @Final
    private Button claimChunksButton;

    @Shadow
    @Final
    private Button dimensionButton;

    @Shadow
    @Final
    private Button infoButton;

    /**
     * Set only in addWidgets and null until then, which is why alignWidgets checks for null.
     */
    @Unique
    private Widget ventiftb$exportButton;

    @Unique
    private Widget ventiftb$teamButton;

    @Inject(method = "addWidgets", at = @At("TAIL"))
    private void ventiftb$modifyButtons(CallbackInfo ci) {
        Panel panel = (Panel) (Object) this;

        panel.getWidgets().remove(infoButton);
        panel.getWidgets().remove(dimensionButton);

        // Claiming stays available only for party teams; any failure to read the team counts as
        // not a party team.
        if (!ventiftb$isPartyTeam()) {
            panel.getWidgets().remove(claimChunksButton);
        }

        Icon teamIcon = Icon.getIcon(ResourceLocation.fromNamespaceAndPath("ftbteams", "textures/teams.png"));

        // Clicking only sends OpenGUIMessage to the server.
        SimpleButton teamButton = new SimpleButton(
                panel,
                Component.literal("Team bearbeiten"),
                teamIcon,
                (button, mouseButton) -> OpenGUIMessage.sendToServer()
        );

        panel.add(teamButton);
        this.ventiftb$teamButton = teamButton;

        // Exports the dimension that MapDimension.getCurrent reports; when there is none, it sets
        // an error status instead of calling export.
        SimpleButton exportButton = new SimpleButton(
                panel,
                Component.literal("Map als PNG exportieren"),
                Icons.CAMERA,
                (button, mouseButton) -> MapDimension.getCurrent().ifPresentOrElse(
                        MapExporter::export,
                        () -> MapExporter.setStatus("Keine Map gefunden", MapExporter.StatusType.ERROR)
                )
        );

        panel.add(exportButton);
        this.ventiftb$exportButton = exportButton;
    }

    @Inject(method = "alignWidgets", at = @At("TAIL"))
    private void ventiftb$alignButtons(CallbackInfo ci) {
        if (this.ventiftb$teamButton != null) {
            // Fixed 16 by 16 slots one pixel in from the left, 18 pixels apart vertically (37 and
            // 55).
            this.ventiftb$teamButton.setPosAndSize(1, 37, 16, 16);
        }

        if (this.ventiftb$exportButton != null) {
            this.ventiftb$exportButton.setPosAndSize(1, 55, 16, 16);
        }
    }

    /**
     * Cancelled at HEAD, so the original background drawing never runs and only this fill and the
     * right-edge line appear.
     */
    @Inject(method = "drawBackground", at = @At("HEAD"), cancellable = true)
    private void ventiftb$opaqueBackground(GuiGraphics graphics, Theme theme, int x, int y, int width, int height, CallbackInfo ci) {
        graphics.fill(x, y, x + width, y + height, 0xFF20242C);
        graphics.vLine(x + width - 1, y, y + height, 0xFF4B5160);
        ci.cancel();
    }

    /**
     * Returns false when the client team manager isn't loaded yet or when any call throws, so a
     * failed lookup hides the claim button.
     */
    @Unique
    private static boolean ventiftb$isPartyTeam() {
        try {
            if (!FTBTeamsAPI.api().isClientManagerLoaded()) {
                return false;
            }

            return FTBTeamsAPI.api().getClientManager().selfTeam().isPartyTeam();
        } catch (Throwable ignored) {
            return false;
        }
    }
}
