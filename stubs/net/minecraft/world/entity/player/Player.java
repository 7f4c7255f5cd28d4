// Stand-in for Minecraft's player: inventory, abilities, inventory menu, and dropping a stack.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    /** What this player dropped, in order. */
    public final List<ItemStack> dropped = new ArrayList<>();

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_36176_(ItemStack stack, boolean randomly) {
        dropped.add(stack);
    }
}
