// Stand-in for Minecraft's server player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final String name;

    /**
     * Takes only a name, unlike Minecraft's ServerPlayer, which needs a server and a level.
     */
    public ServerPlayer(String name) {
        this.name = name;
    }

    public String m_6302_() {
        return name;
    }
}
