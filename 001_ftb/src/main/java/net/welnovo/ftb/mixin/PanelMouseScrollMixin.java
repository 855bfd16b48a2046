/*
 * Hooks scrolling on every FTB Library panel but acts only on claim panels, turning wheel movement
 * into ClaimMapZoom steps.
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftbchunks.client.gui.ChunkScreenPanel;
import dev.ftb.mods.ftblibrary.ui.Panel;

import net.welnovo.ftb.client.ClaimMapZoom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Panel.class, remap = false)
public abstract class PanelMouseScrollMixin {

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void ventiftb$claimZoom(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof ChunkScreenPanel panel)) {
            return;
        }

        // Scrolling up zooms in and scrolling down zooms out. The return value is set, which
        // cancels the original handler, only when the zoom call reports true; otherwise normal
        // scrolling runs. A zero scrollY does nothing here.
        if (scrollY > 0.0D) {
            if (ClaimMapZoom.zoomIn(panel)) {
                cir.setReturnValue(true);
            }

            return;
        }

        if (scrollY < 0.0D && ClaimMapZoom.zoomOut(panel)) {
            cir.setReturnValue(true);
        }
    }
}
