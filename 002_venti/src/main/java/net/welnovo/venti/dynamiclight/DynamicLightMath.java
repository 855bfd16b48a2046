/*
 * Computes dynamic light that fades linearly from a source's luminance to zero at 7.75 blocks. It
 * merges that level into packed light by raising only the block-light part.
 */
package net.welnovo.venti.dynamiclight;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;

public final class DynamicLightMath {
    public static final double RADIUS = 7.75D;
    private static final double RADIUS_SQUARED = RADIUS * RADIUS;

    private DynamicLightMath() {
    }

    public static double levelAt(
        double sampleX,
        double sampleY,
        double sampleZ,
        DynamicLightSource source
    ) {
        double dx = sampleX - source.x();
        double dy = sampleY - source.y();
        double dz = sampleZ - source.z();
        double distanceSquared = dx * dx + dy * dy + dz * dz;

        // Points at the radius or beyond, and zero-luminance sources, give 0, which also avoids
        // the square root.
        if (source.luminance() == 0 || distanceSquared >= RADIUS_SQUARED) {
            return 0.0D;
        }

        // For example, luminance 15 at a distance of 3.875 gives a falloff of 0.5 and a level of
        // 7.5.
        double falloff = 1.0D - Math.sqrt(distanceSquared) / RADIUS;
        return source.luminance() * falloff;
    }

    public static int raiseBlockLight(double dynamicLevel, int packedLight) {
        // The level is floored and clamped, so 7.5 becomes 7. If the existing block light is
        // already 7 or more, the input is returned unchanged. Sky light is always kept.
        int dynamic = Mth.clamp((int) Math.floor(dynamicLevel), 0, 15);
        int block = LightTexture.block(packedLight);
        if (dynamic <= block) {
            return packedLight;
        }

        return LightTexture.pack(dynamic, LightTexture.sky(packedLight));
    }
}
