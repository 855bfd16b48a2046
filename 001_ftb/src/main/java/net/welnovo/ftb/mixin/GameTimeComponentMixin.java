/*
 * Makes the minimap game-time component always pass true as the boolean argument of
 * RealTimeComponent.createTimeString.
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftbchunks.client.minimap.components.GameTimeComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = GameTimeComponent.class, remap = false)
public abstract class GameTimeComponentMixin {

    /**
     * Index 2 is the third parameter, the Z (boolean) in the (IIZ) descriptor; the original value
     * is discarded.
     */
    @ModifyArg(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/ftb/mods/ftbchunks/client/minimap/components/RealTimeComponent;createTimeString(IIZ)Ljava/lang/String;"
            ),
            index = 2
    )
    private boolean ventiftb$alwaysUse24Hours(boolean original) {
        return true;
    }
}
