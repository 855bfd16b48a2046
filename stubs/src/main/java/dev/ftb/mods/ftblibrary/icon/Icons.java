// Stand-in of FTB Library's Icons.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.resources.ResourceLocation;

public final class Icons {
    /**
     * Only these two of FTB Library's many icons are defined in this stub.
     */
    public static final Icon CAMERA = Icon.getIcon(ResourceLocation.fromNamespaceAndPath("ftblibrary", "textures/icons/camera.png"));
    public static final Icon INFO = Icon.getIcon(ResourceLocation.fromNamespaceAndPath("ftblibrary", "textures/icons/info.png"));

    private Icons() {}
}
