// Stand-in of FTB Chunks' task that renders a region's map image from its colours.
package dev.ftb.mods.ftbchunks.client.map;

import com.mojang.blaze3d.platform.NativeImage;

public class RenderMapImageTask {
    private final MapRegion region;

    public RenderMapImageTask(MapRegion region) { this.region = region; }

    public void runMapTask() {
        NativeImage image = new NativeImage(512, 512, true);
        for (int i = 0; i < region.colors.length; i++) {
            int argb = region.colors[i];
            image.setPixelRGBA(i % 512, i / 512, argb & 0xFF00FF00 | (argb & 0xFF) << 16 | argb >> 16 & 0xFF);
        }
        region.renderedMapImage = image;
    }
}
