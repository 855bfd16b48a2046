// Stand-in of Sodium's LightDataAccess: a block's light and opacity packed into a word.
package net.caffeinemc.mods.sodium.client.model.light.data;

import net.minecraft.client.renderer.LightTexture;

public abstract class LightDataAccess {
    /** Block light in bits 0-3, sky light in bits 4-7, fully opaque in bit 8. */
    public abstract int get(int x, int y, int z);
    public static int getLightmap(int word) { return LightTexture.pack(word & 15, word >>> 4 & 15); }
    public static boolean unpackFO(int word) { return (word >>> 8 & 1) != 0; }
}
