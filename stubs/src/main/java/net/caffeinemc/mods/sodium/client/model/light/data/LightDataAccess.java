// Stand-in of Sodium's LightDataAccess: a block's light and opacity packed into a word.
package net.caffeinemc.mods.sodium.client.model.light.data;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LightDataAccess {
    private final Level level;

    public LightDataAccess(Level level) { this.level = level; }

    /** Block light in bits 0-3, sky light in bits 4-7, fully opaque in bit 8. */
    public int get(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        return level.getBlockLight(pos) | level.getSkyLight(pos) << 4 | (level.opaqueBlocks.contains(pos) ? 1 << 8 : 0);
    }
    public static int getLightmap(int word) { return LightTexture.pack(word & 15, word >>> 4 & 15); }
    public static boolean unpackFO(int word) { return (word >>> 8 & 1) != 0; }
}
