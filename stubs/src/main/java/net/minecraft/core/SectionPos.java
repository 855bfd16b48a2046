// Stand-in of Minecraft's SectionPos: 16-block sections packed into a long.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {}
    public static int blockToSectionCoord(int block) { return block >> 4; }
    public static long asLong(int x, int y, int z) { return (x & 0x3FFFFFL) << 42 | (y & 0xFFFFFL) | (z & 0x3FFFFFL) << 20; }
    public static long asLong(BlockPos pos) { return asLong(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4); }
    public static int x(long packed) { return (int) (packed >> 42); }
    public static int y(long packed) { return (int) (packed << 44 >> 44); }
    public static int z(long packed) { return (int) (packed << 22 >> 42); }
}
