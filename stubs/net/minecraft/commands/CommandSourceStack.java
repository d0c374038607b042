// Stand-in for the game: who runs a command (always a player here).
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() {
        return player;
    }
}
