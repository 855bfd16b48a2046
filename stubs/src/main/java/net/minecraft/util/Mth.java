// Stand-in of Minecraft's Mth: the math helpers the mods call.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }
    public static int floor(double value) { return (int) Math.floor(value); }
}
