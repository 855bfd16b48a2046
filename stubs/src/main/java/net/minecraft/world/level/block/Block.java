// Stand-in of Minecraft's Block with its light emission.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(int lightEmission) { this.defaultState = new BlockState(lightEmission); }
    public BlockState defaultBlockState() { return defaultState; }
}
