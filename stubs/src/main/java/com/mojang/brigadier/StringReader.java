// Stand-in of Brigadier's StringReader: the input being parsed.
package com.mojang.brigadier;

public record StringReader(String getString) {
}
