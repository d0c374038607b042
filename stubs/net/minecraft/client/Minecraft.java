// Stand-in for the game: the client, with its local player and the singleplayer server it plays on.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public LocalPlayer f_91074_;
    public MinecraftServer singleplayerServer;

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
