/*
 * Hooks the entity renderer's packed light lookup after it returns, handing the vanilla value and
 * the entity's block position to the dynamic light manager and returning whatever that manager
 * produces instead.
 */
package net.welnovo.venti.dynamiclight.mixin;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.welnovo.venti.dynamiclight.client.DynamicLightManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderer.class)
abstract class EntityRendererDynamicLightMixin {

    @Inject(method = "getPackedLightCoords", at = @At("RETURN"), cancellable = true)
    private void venti$raiseEntityLight(Entity entity, float partialTick, CallbackInfoReturnable<Integer> cir) {
        // getReturnValueI reads the already computed vanilla light as an int before it is
        // replaced.
        cir.setReturnValue(DynamicLightManager.get().raisePackedLight(entity.blockPosition(), cir.getReturnValueI(), false));
    }
}
