/*
 * Restricts every root command whose name starts with "ftb" (any case) for players in survival
 * mode, in two layers. When commands are registered, each matching root node gets its private
 * requirement predicate replaced, through reflection, by one that also fails for survival players,
 * so Brigadier treats the node as unusable for them. When a command is executed, a
 * highest-priority CommandEvent handler cancels matching input from survival players and sends
 * them a notice. Non-player sources and players in any other mode pass both checks. The wrapped
 * predicate reads the game mode each time it is tested, so a mode change applies at the next
 * check.
 */
package net.welnovo.ftb;

import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Serverseitige Freigabe für FTB-Befehle:
 * - Survival: FTB-Befehle werden aus dem Command-Tree gefiltert und ihre Ausführung wird blockiert.
 * - Andere Spielmodi: FTB-Befehle sind wie bisher verfügbar.
 */
@EventBusSubscriber(modid = "ventiftb")
public final class FTBCommandRestrictions {
    private FTBCommandRestrictions() {
    }

    /**
     * LOWEST priority runs this after other listeners of the same event, so commands they register
     * are already in the dispatcher when the root is scanned.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        RootCommandNode<CommandSourceStack> root = event.getDispatcher().getRoot();
        List<CommandNode<CommandSourceStack>> ftbCommands = new ArrayList<>();

        // Only direct children of the root are tested; nested nodes are reachable only through
        // these roots.
        for (CommandNode<CommandSourceStack> child : root.getChildren()) {
            if (isFTBCommand(child.getName())) {
                ftbCommands.add(child);
            }
        }

        for (CommandNode<CommandSourceStack> ftbCommand : ftbCommands) {
            restrictNode(ftbCommand);
        }

        // Logs the count and each restricted root name to standard output at every registration
        // pass.
        System.out.println("[VentiFTB] " + ftbCommands.size() + " FTB Root-Commands eingeschränkt.");
        for (CommandNode<CommandSourceStack> ftbCommand : ftbCommands) {
            System.out.println("[VentiFTB] Gesperrt in Survival: /" + ftbCommand.getName());
        }
    }

    /**
     * HIGHEST priority cancels the event before lower-priority listeners see it; once canceled,
     * the command is not executed.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCommand(CommandEvent event) {
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        Object sourceEntity = source.getEntity();

        if (!(sourceEntity instanceof ServerPlayer player)) {
            return;
        }

        if (!isSurvival(player)) {
            return;
        }

        // Example: "  //FTBChunks claim" is trimmed and stripped of all leading slashes to
        // "FTBChunks claim". Its first literal "FTBChunks" matches case-insensitively, so the
        // command is blocked.
        String input = event.getParseResults().getReader().getString().trim();
        while (input.startsWith("/")) {
            input = input.substring(1);
        }

        // Input such as "/" is blank after stripping and has no literal to test.
        if (input.isBlank()) {
            return;
        }

        int firstSpace = input.indexOf(' ');
        String firstLiteral = firstSpace < 0 ? input : input.substring(0, firstSpace);

        if (!isFTBCommand(firstLiteral)) {
            return;
        }

        event.setCanceled(true);
        player.sendSystemMessage(Component.literal("Dieser Befehl ist im Survival-Modus nicht verfügbar."));
    }

    /**
     * The original predicate is kept inside the new one, so existing permission checks still
     * apply. Any reflection failure, such as a missing field or denied access, is logged and
     * leaves that node unchanged; the other nodes are still processed.
     */
    private static void restrictNode(CommandNode<CommandSourceStack> node) {
        try {
            Field requirementField = CommandNode.class.getDeclaredField("requirement");
            requirementField.setAccessible(true);

            @SuppressWarnings("unchecked")
            Predicate<CommandSourceStack> originalRequirement =
                    (Predicate<CommandSourceStack>) requirementField.get(node);

            // The original requirement is tested first, and && skips the game-mode check when it
            // already fails.
            Predicate<CommandSourceStack> restrictedRequirement = source ->
                    originalRequirement.test(source) && canSeeFTBCommands(source);

            requirementField.set(node, restrictedRequirement);
        } catch (Throwable throwable) {
            System.err.println("[VentiFTB] Konnte /" + node.getName() + " nicht aus dem Command-Tree filtern.");
            throwable.printStackTrace();
        }
    }

    private static boolean canSeeFTBCommands(CommandSourceStack source) {
        Object sourceEntity = source.getEntity();

        // Console, command blocks and non-player entities keep access.
        if (!(sourceEntity instanceof ServerPlayer player)) {
            return true;
        }

        return !isSurvival(player);
    }

    private static boolean isSurvival(ServerPlayer player) {
        GameType gameType = player.gameMode.getGameModeForPlayer();
        return gameType == GameType.SURVIVAL;
    }

    /**
     * Prefix match in the root locale: "ftbchunks" and "ftbteams" match, and so does any other
     * name beginning with "ftb". A null name returns false.
     */
    private static boolean isFTBCommand(String command) {
        if (command == null) {
            return false;
        }

        return command.toLowerCase(Locale.ROOT).startsWith("ftb");
    }
}
