/*
 * Replaces the minimap clock's formatting with zero-padded 24-hour time whatever
 * twentyFourHourMode says, e.g. hour 7, minute 5 gives "07:05".
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftbchunks.client.minimap.components.RealTimeComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = RealTimeComponent.class, remap = false)
public abstract class TimeFormatMixin {
    @Overwrite
    static String createTimeString(int hour, int minute, boolean twentyFourHourMode) {
        return String.format("%02d:%02d", hour, minute);
    }
}
