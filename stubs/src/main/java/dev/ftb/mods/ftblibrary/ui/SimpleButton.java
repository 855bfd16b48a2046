// Stand-in of FTB Library's SimpleButton: a click runs its callback.
package dev.ftb.mods.ftblibrary.ui;

import dev.ftb.mods.ftblibrary.icon.Icon;

import net.minecraft.network.chat.Component;

public class SimpleButton extends Button {
    private final Callback callback;

    public SimpleButton(Panel panel, Component title, Icon icon, Callback callback) { super(panel, title, icon); this.callback = callback; }
    /**
     * A click plays no sound in this stub, unlike FTB Library, which plays a click sound first.
     */
    @Override public void onClicked(int mouseButton) { callback.onClicked(this, mouseButton); }

    public interface Callback {
        void onClicked(SimpleButton button, int mouseButton);
    }
}
