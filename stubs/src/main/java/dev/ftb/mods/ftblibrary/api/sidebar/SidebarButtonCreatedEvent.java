// Stand-in of FTB Library's SidebarButtonCreatedEvent, fired for each sidebar button it creates.
package dev.ftb.mods.ftblibrary.api.sidebar;

import java.util.function.Consumer;

import dev.architectury.event.Event;

public class SidebarButtonCreatedEvent {
    public static final Event<Consumer<SidebarButtonCreatedEvent>> EVENT = new Event<>();
    private final SidebarButton button;

    public SidebarButtonCreatedEvent(SidebarButton button) { this.button = button; }
    public SidebarButton getButton() { return button; }
}
