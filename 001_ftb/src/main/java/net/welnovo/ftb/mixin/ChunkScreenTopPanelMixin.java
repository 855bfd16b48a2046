/*
 * Removes the mouse-reference button from the FTB Chunks claim screen's top panel once that panel
 * has added its widgets.
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.ftb.mods.ftbchunks.client.gui.ChunkScreen$CustomTopPanel", remap = false)
public abstract class ChunkScreenTopPanelMixin {

    @Shadow
    @Final
    private Button mouseReferenceButton;

    @Inject(method = "addWidgets", at = @At("TAIL"))
    private void ventiftb$removeReferenceButton(CallbackInfo ci) {
        Panel panel = (Panel) (Object) this;

        // Runs at TAIL so the button has already been added; removing it from the widget list
        // leaves the shadowed field set.
        panel.getWidgets().remove(mouseReferenceButton);
    }
}
