// Stand-in of Minecraft's PlayerSkin: the two player model kinds.
package net.minecraft.client.resources;

public final class PlayerSkin {
    private PlayerSkin() {}

    public enum Model { WIDE, SLIM }
}
