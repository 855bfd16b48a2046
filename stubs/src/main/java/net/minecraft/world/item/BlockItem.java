// Stand-in of Minecraft's BlockItem: an item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(String path, Block block) { super(path); this.block = block; }
    public Block getBlock() { return block; }
}
