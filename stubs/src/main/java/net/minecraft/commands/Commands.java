// Stand-in of Minecraft's Commands: builds the command tree and runs a command as the server does.
package net.minecraft.commands;

import java.util.List;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        for (String name : List.of("teammsg", "tm")) {
            dispatcher.register(literal(name, reply("[team] message")));
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static CommandNode<CommandSourceStack> literal(String name, Command<CommandSourceStack> command) {
        return new CommandNode<>(name, source -> true, command);
    }
    /** A command that answers its source with the given text. */
    public static Command<CommandSourceStack> reply(String text) {
        return source -> { source.sendSuccess(() -> Component.literal(text), false); return 1; };
    }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        performCommand(dispatcher.parse(input, source), input);
    }

    public void performCommand(ParseResults<CommandSourceStack> parse, String command) {
        if (NeoForge.EVENT_BUS.post(new CommandEvent(parse)).isCanceled()) return;
        if (dispatcher.execute(parse) < 0) parse.getContext().getSource().sendFailure(Component.literal("Unknown or incomplete command: " + command));
    }

    /** The root commands in the tree that the server sends to a player. */
    public List<String> sendCommands(ServerPlayer player) {
        CommandSourceStack source = player.createCommandSourceStack();
        // Returns the usable root names instead of sending them, whereas Minecraft's sendCommands
        // returns nothing and sends the command tree to the player's client.
        return dispatcher.getRoot().getChildren().stream().filter(node -> node.canUse(source)).map(CommandNode::getName).toList();
    }
}
