// Stand-in for Minecraft's block state: its block, and air when it has none.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    public static final BlockState AIR = new BlockState(null);

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == null;
    }
}
