// Stand-in of Brigadier's CommandContextBuilder: the source, and the node the whole input led to.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public record CommandContextBuilder<S>(S getSource, CommandNode<S> getNode) {
}
