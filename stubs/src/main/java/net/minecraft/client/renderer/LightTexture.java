// Stand-in of Minecraft's LightTexture packing of block and sky light.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {}
    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
    public static int block(int packed) { return packed >>> 4 & 0xFFFF; }
    public static int sky(int packed) { return packed >>> 20 & 0xFFFF; }
}
