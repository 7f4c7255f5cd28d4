// Stand-in for Minecraft's client: only the fields the mod shadows, and the game's own pick.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    public HitResult f_91077_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;

    /** The game's own pick-block, which here only says that it ran. */
    public void pickBlock() {
        System.out.println("The game's own pick ran.");
    }
}
