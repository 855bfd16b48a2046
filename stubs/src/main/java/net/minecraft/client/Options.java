// Stand-in of Minecraft's Options: the render distance.
package net.minecraft.client;

public class Options {
    public int renderDistance = 12;

    public int getEffectiveRenderDistance() { return renderDistance; }
}
