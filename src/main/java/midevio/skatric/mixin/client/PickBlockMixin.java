package midevio.skatric.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import midevio.skatric.MideVioPackets;
import midevio.skatric.ShulkerSearchResult;

/**
 * Intercepts pick-block (middle-click) to search player's shulker boxes
 * when the requested item isn't in the regular inventory.
 *
 * If found: sends C2S packet to server to extract the item.
 */
@OnlyIn(Dist.CLIENT)
@Mixin(Minecraft.class)
public class PickBlockMixin {

    @Shadow public HitResult f_91077_;
    @Shadow public ClientLevel f_91073_;
    @Shadow public LocalPlayer f_91074_;

    /**
     * Runs at the start of pickBlock, and cancelling skips the vanilla pick altogether.
     */
    @Inject(method = "pickBlock", at = @At("HEAD"), cancellable = true)
    private void mideVio$onPickBlock(CallbackInfo ci) {
        // No pick is attempted until both the player and the level are present.
        if (f_91074_ == null || f_91073_ == null) return;

        // Not in creative mode
        if (f_91074_.m_150110_().f_35937_) return;

        // Must be looking at a block or entity
        if (f_91077_ == null || f_91077_.m_6662_() == HitResult.Type.MISS) return;

        // Get the item we want to pick
        ItemStack pickTarget = ItemStack.f_41583_;

        if (f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = ((BlockHitResult) f_91077_).m_82425_();
            BlockState state = f_91073_.m_8055_(pos);
            if (state.m_60795_()) return;
            pickTarget = state.m_60734_().m_7397_(f_91073_, pos, state);
        } else if (f_91077_.m_6662_() == HitResult.Type.ENTITY) {
            // A null entity result is treated as an empty stack.
            ItemStack entityStack = ((EntityHitResult) f_91077_).m_82443_().m_142340_();
            pickTarget = entityStack != null ? entityStack : ItemStack.f_41583_;
        } else {
            return;
        }

        // An empty target means there is nothing to search for.
        if (pickTarget.m_41619_()) return;

        // Check if item is already in regular inventory (slots 0-35 include hotbar + main)
        if (isInInventory(f_91074_, pickTarget)) {
            return; // Let vanilla pick target naturally
        }

        // Search shulker boxes for the item
        ShulkerSearchResult result = findInShulkers(f_91074_, pickTarget);
        // When nothing is found, no packet is sent and vanilla runs unchanged.
        if (result == null) return; // Not found in shulkers either

        // Send C2S packet to extract the item
        MideVioPackets.sendToServer(result);
        // The pick is cancelled only after the packet is sent, and the client moves no items
        // itself.
        ci.cancel(); // Block vanilla pick
    }

    /** Check if the item is already in the player's inventory (hotbar + main, slots 0-35). */
    private static boolean isInInventory(LocalPlayer player, ItemStack target) {
        // These 36 slots match the range the server accepts for the shulker slot.
        for (int i = 0; i < 36; i++) {
            ItemStack slot = player.m_150109_().m_8020_(i);
            if (!slot.m_41619_() && ItemStack.m_41656_(slot, target)) {
                return true;
            }
        }
        return false;
    }

    /** Search player's shulker boxes for the target item. Returns the result with slot info. */
    private static ShulkerSearchResult findInShulkers(LocalPlayer player, ItemStack target) {
        // First pass: hotbar slots 0-8, second pass: main inventory 9-35
        for (int pass = 0; pass < 2; pass++) {
            // Pass 0 covers slots 0-8 and pass 1 covers slots 9-35, so boxes in the hotbar win
            // over boxes in the main inventory.
            int start = pass == 0 ? 0 : 9;
            int end = pass == 0 ? 9 : 36;

            for (int slot = start; slot < end; slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (isShulkerBox(stack)) {
                    int itemSlot = findItemInShulker(stack, target);
                    if (itemSlot != -1) {
                        // The first matching box and the first matching slot inside it win.
                        return new ShulkerSearchResult(slot, itemSlot);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Find a matching item inside a shulker box NBT.
     * @return slot index within the shulker, or -1 if not found.
     */
    private static int findItemInShulker(ItemStack shulker, ItemStack target) {
        CompoundTag tag = shulker.m_41783_();
        // Boxes without a stored BlockEntityTag are skipped as empty.
        if (tag == null || !tag.m_128425_("BlockEntityTag", 10)) return -1;

        // The size matches the server's 27-entry list, so the returned index passes its bounds
        // check.
        NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag.m_128469_("BlockEntityTag"), items);

        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_() && ItemStack.m_41656_(items.get(i), target)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keep this in step with MideVioPackets.isShulkerBox, or the server will reject slots
     * that the client chooses.
     */
    private static boolean isShulkerBox(ItemStack stack) {
        return !stack.m_41619_()
            && stack.m_41720_() instanceof BlockItem bi
            && bi.m_40614_() instanceof ShulkerBoxBlock;
    }
}
