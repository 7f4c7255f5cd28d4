// Example host, a stand-in for Forge and the game: it loads the mod, connects a client player to a
// server player, applies the client mixins at the head of pick-block as Mixin would, and presses
// pick-block once on a small world.
package example;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import dev.architectury.networking.NetworkManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import midevio.skatric.forge.MideVioForge;

public class ExampleHost {
    public static final BlockItem STONE = new BlockItem("stone", new Block());
    public static final BlockItem SHULKER_BOX = new BlockItem("shulker_box", new ShulkerBoxBlock());

    /** Forge loads the mod by constructing its @Mod class. */
    public static void loadMod() {
        new MideVioForge();
    }

    /** A client with an empty world, connected to the server player, whose inventory it receives. */
    public static Minecraft connect(ServerPlayer server) {
        Minecraft mc = new Minecraft();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer();
        NetworkManager.serverPlayer = server;
        server.f_36095_.client = mc.f_91074_.m_150109_();
        server.f_36095_.m_150429_();
        return mc;
    }

    /** A shulker box holding the stacks in its first slots. */
    public static ItemStack shulkerBox(ItemStack... contents) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
        for (int i = 0; i < contents.length; i++) items.set(i, contents[i]);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("BlockEntityTag", ContainerHelper.m_18973_(new CompoundTag(), items));
        ItemStack box = new ItemStack(SHULKER_BOX, 1);
        box.m_41751_(tag);
        return box;
    }

    /**
     * Presses pick-block: each client mixin's @Inject handler for pickBlock runs first with the
     * Minecraft's @Shadow fields, and the game's own pick runs only when no handler cancelled.
     * @return whether the game's own pick was cancelled
     */
    public static boolean pickBlock(Minecraft mc) throws Exception {
        String config;
        try (InputStream in = ExampleHost.class.getResourceAsStream("/midevio.mixins.json")) {
            config = new String(in.readAllBytes());
        }
        Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]+)\"").matcher(config);
        Matcher client = Pattern.compile("\"client\"\\s*:\\s*\\[([^\\]]*)]").matcher(config);
        CallbackInfo ci = new CallbackInfo("pickBlock", true);
        if (pkg.find() && client.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(client.group(1));
            while (name.find() && !ci.isCancelled()) {
                Class<?> mixin = Class.forName(pkg.group(1) + "." + name.group(1));
                Object instance = mixin.getDeclaredConstructor().newInstance();
                for (Field field : mixin.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Shadow.class)) {
                        field.set(instance, Minecraft.class.getField(field.getName()).get(mc));
                    }
                }
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject != null && inject.method()[0].equals("pickBlock")
                            && inject.at()[0].value().equals("HEAD")) {
                        method.setAccessible(true);
                        method.invoke(instance, ci);
                    }
                }
            }
        }
        if (!ci.isCancelled()) mc.pickBlock();
        return ci.isCancelled();
    }

    /** The inventory's filled slots, with what each box holds, and its selected slot. */
    public static String describe(Inventory inventory) {
        return IntStream.range(0, 36).filter(i -> !inventory.m_8020_(i).m_41619_()).mapToObj(i -> {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41783_() == null) return i + ": " + stack;
            NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
            ContainerHelper.m_18980_(stack.m_41783_().m_128469_("BlockEntityTag"), items);
            return i + ": " + stack + " holding " + items.stream().filter(item -> !item.m_41619_()).toList();
        }).toList() + ", selected slot " + inventory.f_35977_;
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        ServerPlayer server = new ServerPlayer("Steve");
        server.m_150109_().m_6836_(0, new ItemStack(SHULKER_BOX, 1));
        server.m_150109_().m_6836_(12, shulkerBox(ItemStack.f_41583_, new ItemStack(STONE, 32), new ItemStack(SHULKER_BOX, 1)));
        Minecraft mc = connect(server);
        BlockPos pos = new BlockPos(0, 64, 0);
        mc.f_91073_.blocks.put(pos, new BlockState(STONE.m_40614_()));
        mc.f_91077_ = new BlockHitResult(pos);
        System.out.println("Before: " + describe(server.m_150109_()));
        System.out.println("Pick-block on stone; the game's own pick ran: " + !pickBlock(mc));
        System.out.println("After, on the server: " + describe(server.m_150109_()));
    }
}
