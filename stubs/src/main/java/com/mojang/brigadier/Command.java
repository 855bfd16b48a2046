// Stand-in of Brigadier's Command: what a node runs for its source.
package com.mojang.brigadier;

@FunctionalInterface
public interface Command<S> {
    int run(S source);
}
