// Stand-in for Minecraft's block: picking it gives one of its item.
package net.minecraft.world.level.block;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** Set by the BlockItem made for this block. */
    public Item item;

    public ItemStack m_7397_(ClientLevel level, BlockPos pos, BlockState state) {
        return item == null ? ItemStack.f_41583_ : new ItemStack(item, 1);
    }
}
