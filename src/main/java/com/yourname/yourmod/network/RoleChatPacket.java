/*
 * Carries a speaker's display name, a message and the speaker's coordinates from server to client.
 * The byte constructor reads the fields in the order encode writes them: two strings, then the x,
 * y and z doubles. On the client, handle queues work on the main thread that prints the line as
 * "<name> message".
 */
package com.yourname.yourmod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a role chat line and where its speaker stood.
 */
public class RoleChatPacket {

    private final String displayName;
    private final String message;
    private final double x, y, z;

    public RoleChatPacket(String displayName, String message, double x, double y, double z) {
        this.displayName = displayName;
        this.message = message;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public RoleChatPacket(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so these reads line up with the writes in
        // encode.
        this(buf.m_130277_(), buf.m_130277_(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(displayName);
        buf.m_130070_(message);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // The player is null before a world is joined, and the line is then dropped.
            if (player != null)
                player.m_5661_(Component.m_237113_("<" + displayName + "> " + message), false);
        });
    }
}
