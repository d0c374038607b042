/*
 * Opens the mod's main SimpleChannel and gives its two packet types their ids. A peer connects
 * only when it reports version "1". The ids follow registration order, 0 for RoleChatPacket and 1
 * for UndyneSpearPacket, so both sides must run registerMessages in the same order.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.YourMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(YourMod.MODID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void registerMessages() {
        int id = 0;
        CHANNEL.registerMessage(id++, RoleChatPacket.class,
                RoleChatPacket::encode, RoleChatPacket::new, RoleChatPacket::handle);
        CHANNEL.registerMessage(id++, UndyneSpearPacket.class,
                UndyneSpearPacket::encode, UndyneSpearPacket::new, UndyneSpearPacket::handle);
    }
}
