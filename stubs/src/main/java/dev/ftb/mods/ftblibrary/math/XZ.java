// Stand-in of FTB Library's XZ: a pair of coordinates.
package dev.ftb.mods.ftblibrary.math;

public record XZ(int x, int z) {
    public static XZ of(int x, int z) { return new XZ(x, z); }
}
