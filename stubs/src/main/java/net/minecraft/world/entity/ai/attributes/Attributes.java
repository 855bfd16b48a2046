// Stand-in of Minecraft's Attributes: the two the mods change.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes { SCALE, MAX_HEALTH }
