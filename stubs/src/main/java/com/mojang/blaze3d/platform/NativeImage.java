// Stand-in of Minecraft's NativeImage: ABGR pixels in memory.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width, height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) { this.width = width; this.height = height; this.pixels = new int[width * height]; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * Unlike Minecraft's NativeImage, coordinates outside the image are not rejected here.
     */
    public int getPixelRGBA(int x, int y) { return pixels[y * width + x]; }
    public void setPixelRGBA(int x, int y, int abgr) { pixels[y * width + x] = abgr; }
}
