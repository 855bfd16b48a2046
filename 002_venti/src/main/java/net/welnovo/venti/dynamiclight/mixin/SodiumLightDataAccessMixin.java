package net.welnovo.venti.dynamiclight.mixin;

import net.caffeinemc.mods.sodium.client.model.light.data.LightDataAccess;
import net.welnovo.venti.dynamiclight.client.DynamicLightManager;
import net.welnovo.venti.dynamiclight.client.SodiumLightSamplePosition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lights blocks in Sodium's chunk meshes: the lightmap unpacked from a word is raised by the
 * dynamic light at the block that SodiumArrayLightDataCacheMixin remembered as sampled.
 */
@Mixin(value = LightDataAccess.class, remap = false)
abstract class SodiumLightDataAccessMixin {

    @Inject(method = "getLightmap", at = @At("RETURN"), cancellable = true)
    private static void venti$raiseLightmap(int word, CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(DynamicLightManager.get().raisePackedLight(SodiumLightSamplePosition.get(), cir.getReturnValueI(), LightDataAccess.unpackFO(word)));
    }
}
