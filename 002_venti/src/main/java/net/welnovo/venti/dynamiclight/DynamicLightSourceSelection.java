/*
 * Picks the brighter hand's light level, clamped to 0–15. For example, 10 and 15 give 15.
 */
package net.welnovo.venti.dynamiclight;

import net.minecraft.util.Mth;

public final class DynamicLightSourceSelection {
    private DynamicLightSourceSelection() {
    }

    public static int strongerHand(int mainHand, int offHand) {
        return Mth.clamp(Math.max(mainHand, offHand), 0, 15);
    }
}
