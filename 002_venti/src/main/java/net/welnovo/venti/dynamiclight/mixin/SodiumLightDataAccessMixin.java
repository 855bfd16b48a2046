package net.welnovo.venti.dynamiclight.mixin;

import net.caffeinemc.mods.sodium.client.model.light.data.LightDataAccess;
import net.welnovo.venti.dynamiclight.client.DynamicLightManager;
import net.welnovo.venti.dynamiclight.client.SodiumLightSamplePosition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lights blocks in Sodium's chunk meshes: get(x, y, z) remembers the block being sampled, and the
 * lightmap unpacked from its word is raised by the dynamic light there.
 */
@Mixin(value = LightDataAccess.class, remap = false)
abstract class SodiumLightDataAccessMixin {

    @Inject(method = "get(III)I", at = @At("HEAD"))
    private void venti$rememberSamplePosition(int x, int y, int z, CallbackInfoReturnable<Integer> cir) {
        SodiumLightSamplePosition.get().set(x, y, z);
    }

    @Inject(method = "getLightmap", at = @At("RETURN"), cancellable = true)
    private static void venti$raiseLightmap(int word, CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(DynamicLightManager.get().raisePackedLight(SodiumLightSamplePosition.get(), cir.getReturnValueI(), LightDataAccess.unpackFO(word)));
    }
}
