// Stand-in for Minecraft's compound NBT tag: named values, nested tags among them.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class CompoundTag {
    public final Map<String, Object> values = new HashMap<>();

    /** True when the key holds a value of that type; 10 is a compound tag. */
    public boolean m_128425_(String key, int type) {
        return type == 10 && values.get(key) instanceof CompoundTag;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public CompoundTag m_128365_(String key, CompoundTag value) {
        values.put(key, value);
        return value;
    }

    /** A deep copy. */
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key,
            value instanceof CompoundTag tag ? tag.m_6426_()
                : value instanceof ItemStack stack ? stack.m_41777_() : value));
        return copy;
    }
}
