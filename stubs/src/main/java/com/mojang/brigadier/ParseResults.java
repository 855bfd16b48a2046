// Stand-in of Brigadier's ParseResults: the context built for a source and the reader of the input.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;

public record ParseResults<S>(CommandContextBuilder<S> getContext, StringReader getReader) {
}
