// Stand-in of Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;

    public Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    /** Called when another screen replaces this one. */
    public void removed() {}
}
