// Stand-in of Brigadier's CommandDispatcher: registers literal commands, parses and runs input.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }
    public CommandNode<S> register(CommandNode<S> command) { root.then(command); return command; }

    /** Follows the literals of the input that the source may use; the node is null unless all of them matched. */
    public ParseResults<S> parse(String input, S source) {
        CommandNode<S> node = root;
        for (String word : input.trim().split(" +")) {
            CommandNode<S> child = node == null ? null : node.getChild(word);
            node = child != null && child.canUse(source) ? child : null;
        }
        return new ParseResults<>(new CommandContextBuilder<>(source, node == root ? null : node), new StringReader(input));
    }

    /** Runs the parsed command; -1 when the input named no command. */
    public int execute(ParseResults<S> parse) {
        CommandNode<S> node = parse.getContext().getNode();
        return node == null || node.getCommand() == null ? -1 : node.getCommand().run(parse.getContext().getSource());
    }
}
