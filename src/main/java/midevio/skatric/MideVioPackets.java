package midevio.skatric;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/**
 * Handles the C2S packet for extracting items from shulker boxes.
 *
 * The client mixin finds the item inside a shulker box and sends a packet to
 * the server asking it to move that item into the player's hotbar.
 */
public class MideVioPackets {

    public static final ResourceLocation SHULKER_PICK_ID =
        new ResourceLocation(MideVio.MOD_ID, "shulker_pick");

    /**
     * Register the server-side packet handler. Called during common init.
     */
    public static void registerPackets() {
        // Registered for client-to-server traffic only, under SHULKER_PICK_ID, which sendToServer
        // must also use.
        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            SHULKER_PICK_ID,
            (buf, context) -> {
                // Both ints are read here, before queueing, in the same order sendToServer writes
                // them: shulker slot, then item slot.
                int shulkerSlot = buf.readInt();
                int itemSlot = buf.readInt();
                // Queued so that inventory changes happen on the server thread, not the network
                // thread.
                context.queue(() -> {
                    // Senders that are not server players are silently ignored.
                    if (context.getPlayer() instanceof ServerPlayer player) {
                        handleShulkerPick(player, shulkerSlot, itemSlot);
                    }
                });
            });
    }

    /**
     * Send a C2S packet asking the server to extract an item from a shulker.
     *
     * @param result the shulker + item slot result found on the client
     */
    public static void sendToServer(ShulkerSearchResult result) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Keep this write order in step with the two reads in the receiver.
        buf.writeInt(result.shulkerSlot());
        buf.writeInt(result.itemSlot());
        NetworkManager.sendToServer(SHULKER_PICK_ID, buf);
    }

    /**
     * Server-side handler: remove the item from the shulker box in the player's
     * inventory and place it into a hotbar slot, which becomes the selected one.
     */
    private static void handleShulkerPick(ServerPlayer player, int shulkerSlot, int itemSlot) {
        // Any exception ends the pick with a warning, but changes already made before it are not
        // rolled back.
        try {
            Inventory inventory = player.m_150109_();

            // Only slots 0-35 are accepted, which is the same range the client searches.
            if (shulkerSlot < 0 || shulkerSlot > 35) {
                return;
            }

            ItemStack shulkerStack = inventory.m_8020_(shulkerSlot);
            if (!isShulkerBox(shulkerStack)) {
                return;
            }

            CompoundTag tag = shulkerStack.m_41783_();
            if (tag == null || !tag.m_128425_("BlockEntityTag", 10)) {
                return;
            }

            // The list has 27 entries, so only item slots 0-26 can pass the bounds check below.
            NonNullList<ItemStack> shulkerItems = NonNullList.m_122780_(27, ItemStack.f_41583_);
            ContainerHelper.m_18980_(tag.m_128469_("BlockEntityTag"), shulkerItems);

            // The index comes from the client and is checked again, because the box contents may
            // have changed since the client searched it.
            if (itemSlot < 0 || itemSlot >= shulkerItems.size()) {
                return;
            }

            ItemStack toExtract = shulkerItems.get(itemSlot);
            if (toExtract.m_41619_()) {
                return;
            }

            // Remove item from the shulker
            ItemStack extracted = toExtract.m_41777_();
            // The slot is cleared before the tag is rebuilt, so the copy being extracted is not
            // saved back into the box.
            shulkerItems.set(itemSlot, ItemStack.f_41583_);

            // Update the shulker box in player inventory
            CompoundTag newBlockEntityTag = new CompoundTag();
            ContainerHelper.m_18973_(newBlockEntityTag, shulkerItems);
            // The old BlockEntityTag is replaced entirely by one built from the updated list.
            tag.m_128365_("BlockEntityTag", newBlockEntityTag);
            shulkerStack.m_41751_(tag);
            inventory.m_6836_(shulkerSlot, shulkerStack);

            // Determine target slot: the active hotbar slot if empty, otherwise
            // the first empty hotbar slot.
            int targetSlot = inventory.f_35977_;
            // If the active slot is empty it is used as is, and nothing is displaced.
            if (inventory.m_8020_(targetSlot).m_41619_()) {
                // Active slot is empty — pick directly there
            } else {
                // Find first empty hotbar slot
                targetSlot = -1;
                // Only hotbar slots 0-8 are searched here.
                for (int i = 0; i < 9; i++) {
                    if (inventory.m_8020_(i).m_41619_()) {
                        targetSlot = i;
                        break;
                    }
                }
                // This fallback is the only path that displaces a stack.
                if (targetSlot == -1) {
                    // All hotbar full — use active slot (its old item is moved away below)
                    targetSlot = inventory.f_35977_;
                }
            }

            // Place extracted item into target slot, move previous item to a free storage slot
            ItemStack displaced = inventory.m_8020_(targetSlot);
            // The previous stack is read before it is overwritten so that it can be relocated
            // afterwards.
            inventory.m_6836_(targetSlot, extracted);
            // The selected slot follows the target, so the picked item ends up held.
            inventory.f_35977_ = targetSlot;

            // This is non-empty only when all nine hotbar slots were full.
            if (!displaced.m_41619_()) {
                // Move displaced item to first free non-hotbar slot
                boolean placed = false;
                // Slots 9-35 are searched in order, and the shulker's own slot is never chosen
                // because it is occupied.
                for (int i = 9; i < 36; i++) {
                    if (inventory.m_8020_(i).m_41619_()) {
                        inventory.m_6836_(i, displaced);
                        placed = true;
                        break;
                    }
                }
                // If no free slot, drop the displaced item
                if (!placed) {
                    player.m_36176_(displaced, false);
                }
            }

            // Force client sync
            player.f_36095_.m_150429_();

        } catch (Exception e) {
            // Only the message is logged, not the stack trace.
            MideVio.LOGGER.warn("MideVio pick failed for {}: {}",
                player.m_6302_(), e.getMessage());
        }
    }

    /**
     * The client mixin keeps its own copy of this test, so keep the two in step.
     */
    public static boolean isShulkerBox(ItemStack stack) {
        return !stack.m_41619_()
            && stack.m_41720_() instanceof BlockItem bi
            && bi.m_40614_() instanceof ShulkerBoxBlock;
    }
}
