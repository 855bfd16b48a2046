// Stand-in of FTB Library's sidebar button.
package dev.ftb.mods.ftblibrary.api.sidebar;

import net.minecraft.resources.ResourceLocation;

public class SidebarButton {
    private final ResourceLocation id;
    private boolean forceHidden;

    public SidebarButton(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
    public boolean isForceHidden() { return forceHidden; }
    public void setForceHidden(boolean hidden) { forceHidden = hidden; }
}
