// Stand-in of Sodium's ArrayLightDataCache, which chunk meshing samples: the words are read from the level, not cached.
package net.caffeinemc.mods.sodium.client.model.light.data;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ArrayLightDataCache extends LightDataAccess {
    private final Level level;

    public ArrayLightDataCache(Level level) { this.level = level; }

    @Override
    public int get(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        return level.getBlockLight(pos) | level.getSkyLight(pos) << 4 | (level.opaqueBlocks.contains(pos) ? 1 << 8 : 0);
    }
}
