package net.welnovo.venti.dynamiclight.mixin;

import net.caffeinemc.mods.sodium.client.model.light.data.ArrayLightDataCache;
import net.welnovo.venti.dynamiclight.client.SodiumLightSamplePosition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Remembers the block that Sodium's chunk meshing samples, so the lightmap unpacked from its word
 * can be raised by the dynamic light there (see SodiumLightDataAccessMixin).
 */
@Mixin(value = ArrayLightDataCache.class, remap = false)
abstract class SodiumArrayLightDataCacheMixin {

    @Inject(method = "get(III)I", at = @At("HEAD"))
    private void venti$rememberSamplePosition(int x, int y, int z, CallbackInfoReturnable<Integer> cir) {
        SodiumLightSamplePosition.get().set(x, y, z);
    }
}
