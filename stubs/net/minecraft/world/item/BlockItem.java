// Stand-in for Minecraft's item that places a block; the block's item is this one.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(String name, Block block) {
        super(name);
        this.block = block;
        block.item = this;
    }

    public Block m_40614_() {
        return block;
    }
}
