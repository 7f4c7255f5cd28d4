// Stand-in for Minecraft's container helper: saves a container's stacks into a tag by slot, and loads them back.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> stacks) {
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).m_41619_()) items.values.put(String.valueOf(i), stacks.get(i).m_41777_());
        }
        tag.m_128365_("Items", items);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> stacks) {
        tag.m_128469_("Items").values.forEach((slot, stack) -> {
            int i = Integer.parseInt(slot);
            if (i >= 0 && i < stacks.size()) stacks.set(i, ((ItemStack) stack).m_41777_());
        });
    }
}
