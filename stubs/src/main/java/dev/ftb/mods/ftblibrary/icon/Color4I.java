// Stand-in of FTB Library's Color4I.
package dev.ftb.mods.ftblibrary.icon;

public record Color4I(int argb) {
    public static final Color4I WHITE = new Color4I(0xFFFFFFFF);
}
