// Stand-in for Minecraft's inventory menu: sends the server's slots to the connected client.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu {
    private final Inventory inventory;
    /** The client's copy of this inventory, once a client is connected. */
    public Inventory client;

    public InventoryMenu(Inventory inventory) {
        this.inventory = inventory;
    }

    public void m_150429_() {
        if (client == null) return;
        for (int i = 0; i < 36; i++) {
            client.m_6836_(i, inventory.m_8020_(i).m_41777_());
        }
        client.f_35977_ = inventory.f_35977_;
    }
}
