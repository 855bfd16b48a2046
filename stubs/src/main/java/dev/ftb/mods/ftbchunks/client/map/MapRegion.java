// Stand-in of FTB Chunks' map region: 512 x 512 blocks, their ARGB map colours and the rendered image.
package dev.ftb.mods.ftbchunks.client.map;

import com.mojang.blaze3d.platform.NativeImage;

import dev.ftb.mods.ftblibrary.math.XZ;

public class MapRegion {
    private static int nextTextureId = 100;
    public final MapDimension dimension;
    public final XZ pos;
    public final int[] colors = new int[512 * 512];
    private final int textureId = nextTextureId++;
    NativeImage renderedMapImage;

    public MapRegion(MapDimension dimension, XZ pos) { this.dimension = dimension; this.pos = pos; }
    public NativeImage getRenderedMapImage() { return renderedMapImage; }
    public int getRenderedMapImageTextureId() { return textureId; }
}
