/*
 * Cancels team-message commands ("teammsg", "tm", "msgteam") and "ftbteams redirect_chat" when a
 * player sends them, and answers with a notice. This applies in every game mode, and non-player
 * sources are never blocked. The input is trimmed, stripped of leading slashes and lowercased,
 * then compared exactly or as a prefix followed by a single space.
 */
package net.welnovo.ftb;

import com.mojang.brigadier.ParseResults;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.CommandEvent;

/**
 * Serverseitige Sperre für Team-Nachrichten.
 */
@EventBusSubscriber(modid = "ventiftb")
public final class FTBTeamChatRestrictions {
    private FTBTeamChatRestrictions() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCommand(CommandEvent event) {
        ParseResults<CommandSourceStack> parseResults = event.getParseResults();
        CommandSourceStack source = parseResults.getContext().getSource();
        Object sourceEntity = source.getEntity();

        if (!(sourceEntity instanceof ServerPlayer player)) {
            return;
        }

        String command = parseResults.getReader().getString().trim();

        while (command.startsWith("/")) {
            command = command.substring(1);
        }

        // Root-locale lowercasing makes "/TM hi" match "tm ". The trailing space in each prefix
        // keeps "tmx" and "teammsgs" from matching.
        String normalized = command.toLowerCase(Locale.ROOT);

        if (normalized.equals("teammsg")
                || normalized.startsWith("teammsg ")
                || normalized.equals("tm")
                || normalized.startsWith("tm ")
                || normalized.equals("msgteam")
                || normalized.startsWith("msgteam ")) {

            // Returns after canceling so that the redirect check below is skipped.
            event.setCanceled(true);
            player.sendSystemMessage(Component.literal("Team-Chat ist deaktiviert."));
            return;
        }

        // Auch die Umleitung des Chats in den Team-Chat sperren.
        if (normalized.equals("ftbteams redirect_chat")
                || normalized.startsWith("ftbteams redirect_chat ")) {

            event.setCanceled(true);
            player.sendSystemMessage(Component.literal("Team-Chat ist deaktiviert."));
        }
    }
}
