// Stand-in of FTB Chunks' server side: its /ftbchunks command.
package dev.ftb.mods.ftbchunks;

import net.minecraft.commands.Commands;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class FTBChunks {
    private FTBChunks() {}

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ftbchunks", Commands.reply("FTB Chunks")));
    }
}
