/*
 * Checks the mod's shulker-box pick against ExampleHost, which loads the mod once, connects a
 * client to a server player and runs the client pick-block mixins. Some tests send a
 * ShulkerSearchResult straight to the server and check the server inventory and the client's copy.
 * Others press pick-block and check whether the game's own pick was cancelled and what moved.
 * JUnit builds a new test instance per method by default, so each test starts with a fresh player
 * and an empty inventory. Snapshots from contents() let a test assert that a refused request
 * changed nothing.
 */
package midevio.skatric;

import static example.ExampleHost.STONE;
import static example.ExampleHost.SHULKER_BOX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import architectury_inject_shulkerpicker_common_b0a90a4cd12d44fc85a1905002c7d178_34c36df49c864fbb3bcdf73af85508eb7fd67f69da4aa9a5cf4769854c0bc937common100devjar.PlatformMethods;
import example.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

class MideVioTest {
    /**
     * Building the BlockItem also sets the new block's item, so the block picks as dirt.
     */
    static final BlockItem DIRT = new BlockItem("dirt", new Block());
    final ServerPlayer player = new ServerPlayer("Alex");
    final Inventory inventory = player.m_150109_();

    /**
     * Runs once for the whole class, before any test.
     */
    @BeforeAll
    static void loadMod() {
        ExampleHost.loadMod();
    }

    static ItemStack stack(BlockItem item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * Lists the filled slots, each box's contents and the selected slot, so two snapshots compare
     * equal only when nothing moved.
     */
    String contents() {
        return ExampleHost.describe(inventory);
    }

    /** A client connected to the player, which sends the packet as the mixin does. */
    Minecraft send(int box, int item) {
        // Connecting copies the server inventory to the client only at this moment. A later match
        // on the client copy therefore needs a resync on the server side.
        Minecraft client = ExampleHost.connect(player);
        // NetworkManager here runs the receiver and its queued task at once, so the packet is
        // handled before this returns.
        MideVioPackets.sendToServer(new ShulkerSearchResult(box, item));
        return client;
    }

    /** A client connected to the player, looking at a stone block. */
    Minecraft lookingAtStone() {
        // A stone block sits at (1, 2, 3) with the crosshair on it, so the picked block gives one
        // stone.
        Minecraft mc = ExampleHost.connect(player);
        BlockPos pos = new BlockPos(1, 2, 3);
        mc.f_91073_.blocks.put(pos, new BlockState(STONE.m_40614_()));
        mc.f_91077_ = new BlockHitResult(pos);
        return mc;
    }

    @Test
    void platformIsForge() {
        assertEquals("forge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void loadedModMovesThePacketsItemFromTheBoxIntoTheSelectedSlot() {
        // Box slot 0 holds dirt and box slot 1 holds 5 stone; the request (20, 1) asks for the
        // stone.
        inventory.m_6836_(20, ExampleHost.shulkerBox(stack(DIRT, 1), stack(STONE, 5)));
        inventory.f_35977_ = 3;
        Minecraft client = send(20, 1);
        assertEquals("5 stone", inventory.m_8020_(3).toString());
        assertEquals(3, inventory.f_35977_);
        assertTrue(contents().contains("20: 1 shulker_box holding [1 dirt]"), contents());
        assertEquals("5 stone", client.f_91074_.m_150109_().m_8020_(3).toString());
    }

    @Test
    void serverRejectsABadBoxSlotOrItemSlot() {
        // Slot 0 is stone carrying a box's tag, slot 1 is an untagged box, and slot 2 is a real
        // box whose only filled slot is 0.
        inventory.m_6836_(0, stack(STONE, 1));
        inventory.m_8020_(0).m_41751_(ExampleHost.shulkerBox(stack(DIRT, 1)).m_41783_());
        inventory.m_6836_(1, stack(SHULKER_BOX, 1));
        inventory.m_6836_(2, ExampleHost.shulkerBox(stack(DIRT, 1)));
        String before = contents();
        // Refused requests in order: slots -1 and 36 lie outside the 36 slots, 0 is not a box, 5
        // is empty, 1 has no contents, -1 and 27 lie outside a box's 27 slots, and box slot 1 is
        // empty.
        for (int[] request : new int[][] {{-1, 0}, {36, 0}, {0, 0}, {5, 0}, {1, 0}, {2, -1}, {2, 27}, {2, 1}}) {
            send(request[0], request[1]);
            assertEquals(before, contents(), request[0] + ", " + request[1]);
        }
    }

    @Test
    void serverPicksTheSelectedThenTheFirstEmptyHotbarSlotElseDisplacesTheSelected() {
        // Trace: the empty selected slot 4 takes the stone. With dirt selected in slot 0, slot 2
        // is the first empty hotbar slot. Once the hotbar is full, the 5 dirt in slot 5 moves to
        // slot 9. With every slot full, the 6 dirt is dropped.
        inventory.m_6836_(35, ExampleHost.shulkerBox(stack(STONE, 1), stack(STONE, 2), stack(STONE, 3), stack(STONE, 4)));
        inventory.m_6836_(0, stack(DIRT, 1));
        inventory.m_6836_(1, stack(DIRT, 2));
        inventory.f_35977_ = 4;
        send(35, 0);
        assertEquals("1 stone", inventory.m_8020_(4).toString());
        inventory.f_35977_ = 0;
        send(35, 1);
        assertEquals(2, inventory.f_35977_);
        assertEquals("2 stone", inventory.m_8020_(2).toString());
        for (int i = 3; i < 9; i++) if (i != 4) inventory.m_6836_(i, stack(DIRT, i));
        inventory.f_35977_ = 5;
        send(35, 2);
        assertEquals("3 stone", inventory.m_8020_(5).toString());
        assertEquals("5 dirt", inventory.m_8020_(9).toString());
        for (int i = 10; i < 35; i++) inventory.m_6836_(i, stack(DIRT, 1));
        inventory.f_35977_ = 6;
        send(35, 3);
        assertEquals("4 stone", inventory.m_8020_(6).toString());
        assertEquals("[6 dirt]", player.dropped.toString());
    }

    @Test
    void pickBlockTakesTheItemOutOfACarriedBox() throws Exception {
        inventory.m_6836_(0, stack(DIRT, 1));
        inventory.m_6836_(20, ExampleHost.shulkerBox(stack(DIRT, 1), stack(STONE, 7)));
        assertTrue(ExampleHost.pickBlock(lookingAtStone()));
        assertEquals("7 stone", inventory.m_8020_(1).toString());
        assertEquals(1, inventory.f_35977_);
        assertTrue(contents().contains("20: 1 shulker_box holding [1 dirt]"), contents());
    }

    @Test
    void pickOnAnEntityTakesTheFirstMatchInTheFirstBox() throws Exception {
        // Only the 1 stone in box slot 1 of slot 8 should move. Neither the 3 stone after it nor
        // the 2 stone in the box at slot 9 is taken.
        inventory.m_6836_(8, ExampleHost.shulkerBox(stack(DIRT, 1), stack(STONE, 1), stack(STONE, 3)));
        inventory.m_6836_(9, ExampleHost.shulkerBox(stack(STONE, 2)));
        Minecraft mc = ExampleHost.connect(player);
        Entity entity = new Entity();
        entity.pickResult = stack(STONE, 1);
        mc.f_91077_ = new EntityHitResult(entity);
        assertTrue(ExampleHost.pickBlock(mc));
        assertEquals("1 stone", inventory.m_8020_(0).toString());
    }

    @Test
    void pickBlockSendsNothingWhenNoBoxIsNeeded() throws Exception {
        inventory.m_6836_(20, ExampleHost.shulkerBox(stack(STONE, 7)));
        String before = contents();
        Minecraft creative = lookingAtStone();
        creative.f_91074_.m_150110_().f_35937_ = true;
        Minecraft miss = lookingAtStone();
        miss.f_91077_ = new HitResult(HitResult.Type.MISS);
        Minecraft air = lookingAtStone();
        air.f_91077_ = new BlockHitResult(new BlockPos(0, 0, 0));
        Entity nothing = new Entity();
        Entity empty = new Entity();
        empty.pickResult = ItemStack.f_41583_;
        Entity dirt = new Entity();
        dirt.pickResult = stack(DIRT, 1);
        for (Minecraft mc : List.of(creative, miss, air, on(nothing), on(empty), on(dirt))) {
            assertFalse(ExampleHost.pickBlock(mc));
            assertEquals(before, contents());
        }
        // Stone is now carried loose in slot 35, so the 7 stone in the box must stay put.
        inventory.m_6836_(35, stack(STONE, 1));
        assertFalse(ExampleHost.pickBlock(lookingAtStone()));
        assertTrue(contents().contains("7 stone"));
    }

    /**
     * A client with the crosshair on the given entity.
     */
    Minecraft on(Entity entity) {
        Minecraft mc = ExampleHost.connect(player);
        mc.f_91077_ = new EntityHitResult(entity);
        return mc;
    }
}
