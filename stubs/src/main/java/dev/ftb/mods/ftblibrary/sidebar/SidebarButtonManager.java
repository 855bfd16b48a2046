// Stand-in of FTB Library's sidebar button manager, and its /ftblibrary command.
package dev.ftb.mods.ftblibrary.sidebar;

import java.util.ArrayList;
import java.util.List;

import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButton;
import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButtonCreatedEvent;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class SidebarButtonManager {
    public static final SidebarButtonManager INSTANCE = new SidebarButtonManager();
    public final List<SidebarButton> buttons = new ArrayList<>();

    private SidebarButtonManager() {}

    /** Creates the FTB mods' sidebar buttons, announcing each one. */
    public void createButtons() {
        // This stub makes a fixed set of three buttons, while FTB Library loads its sidebar
        // buttons from resource data.
        for (String id : List.of("ftbteams:my_team", "ftbchunks:claims", "ftbchunks:map")) {
            SidebarButton button = new SidebarButton(ResourceLocation.fromNamespaceAndPath(id.split(":")[0], id.split(":")[1]));
            buttons.add(button);
            SidebarButtonCreatedEvent event = new SidebarButtonCreatedEvent(button);
            SidebarButtonCreatedEvent.EVENT.listeners().forEach(listener -> listener.accept(event));
        }
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ftblibrary", Commands.reply("FTB Library")));
    }
}
