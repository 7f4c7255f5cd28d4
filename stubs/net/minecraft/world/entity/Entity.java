// Stand-in for Minecraft's entity: only its pick result, null by default.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public class Entity {
    public ItemStack pickResult;

    public ItemStack m_142340_() {
        return pickResult;
    }
}
