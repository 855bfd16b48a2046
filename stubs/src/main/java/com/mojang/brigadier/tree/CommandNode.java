// Stand-in of Brigadier's CommandNode: a literal with a requirement, a command and children.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class CommandNode<S> {
    private final String name;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, Predicate<S> requirement, Command<S> command) { this.name = name; this.requirement = requirement; this.command = command; }
    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    /**
     * A same-named child replaces the old one here; Brigadier merges them, keeping both nodes'
     * children.
     */
    public CommandNode<S> then(CommandNode<S> child) { children.put(child.getName(), child); return this; }
    public boolean canUse(S source) { return requirement.test(source); }
}
