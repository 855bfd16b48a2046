// Stand-in of FTB Library's Button.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.icon.Icon;

import net.minecraft.network.chat.Component;

public abstract class Button extends Widget {
    private final Component title;
    private final Icon icon;

    public Button(Panel panel, Component title, Icon icon) { super(panel); this.title = title; this.icon = icon; setPosAndSize(0, 0, 16, 16); }
    public Component getTitle() { return title; }
    public Icon getIcon() { return icon; }
    public abstract void onClicked(int mouseButton);
}
