// Stand-in for Architectury's networking: a packet sent to the server reaches the receiver registered
// for its id on the client-to-server side, with the player at the server end of the connection.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class NetworkManager {
    public enum Side { S2C, C2S }

    public interface NetworkReceiver {
        void receive(FriendlyByteBuf buf, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }

    private static final Map<ResourceLocation, NetworkReceiver> C2S_RECEIVERS = new HashMap<>();
    /** The player at the server end of the client's connection. */
    public static Player serverPlayer;

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) {
        if (side == Side.C2S) C2S_RECEIVERS.put(id, receiver);
    }

    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        NetworkReceiver receiver = C2S_RECEIVERS.get(id);
        Player player = serverPlayer;
        if (receiver == null) return;
        receiver.receive(buf, new PacketContext() {
            public Player getPlayer() {
                return player;
            }

            public void queue(Runnable task) {
                task.run();
            }
        });
    }
}
