// Stand-in of Minecraft's BlockState: the light a block gives off.
package net.minecraft.world.level.block.state;

public record BlockState(int getLightEmission) {
}
