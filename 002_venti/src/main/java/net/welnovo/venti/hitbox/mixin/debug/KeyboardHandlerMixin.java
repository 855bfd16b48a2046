/*
 * Intercepts debug key handling before vanilla runs so the B key cannot switch hitbox rendering on
 * outside creative and spectator modes; every other key, and B in those modes, falls through to
 * vanilla.
 */
package net.welnovo.venti.hitbox.mixin.debug;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;
import net.welnovo.venti.hitbox.debug.DebugHitboxPolicy;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyboardHandler.class)
abstract class KeyboardHandlerMixin {

    @Inject(method = "handleDebugKeys", at = @At("HEAD"), cancellable = true)
    private void venti$blockDebugHitboxToggle(int key, CallbackInfoReturnable<Boolean> callback) {
        if (key != GLFW.GLFW_KEY_B) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // With no game mode controller the mode stays null, which the policy refuses.
        GameType gameType = minecraft.gameMode == null ? null : minecraft.gameMode.getPlayerMode();

        if (DebugHitboxPolicy.allows(gameType)) {
            return;
        }

        // Rendering is forced off, and returning true skips the vanilla handler and reports the
        // key as handled.
        minecraft.getEntityRenderDispatcher().setRenderHitBoxes(false);
        callback.setReturnValue(true);
    }
}
