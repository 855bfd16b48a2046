/*
 * Light source with an id and a world position, whose level is clamped to 0–15, so 20 becomes 15.
 */
package net.welnovo.venti.dynamiclight;

import java.util.Objects;

import net.minecraft.util.Mth;

public record DynamicLightSource(
    String id,
    double x,
    double y,
    double z,
    int luminance
) {
    public DynamicLightSource {
        Objects.requireNonNull(id, "id");
        luminance = Mth.clamp(luminance, 0, 15);
    }
}
