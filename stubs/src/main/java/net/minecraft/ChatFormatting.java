// Stand-in of Minecraft's ChatFormatting: the colours the mods use.
package net.minecraft;

public enum ChatFormatting { RED, GREEN, AQUA }
