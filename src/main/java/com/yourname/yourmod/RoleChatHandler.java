/*
 * Replaces normal chat with role-labelled bubbles. The message is cancelled, a display name is
 * picked from the sender's Stats role, and a RoleChatPacket carrying the text and the sender's
 * coordinates goes to each player who shares the sender's m_9236_() and is within distance 50, the
 * sender included.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.RoleChatPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "yourmod")
public class RoleChatHandler {

    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {

        ServerPlayer sender = event.getPlayer();
        String msg = event.getMessage().getString();

        // cancel the normal chat message
        event.setCanceled(true);

        String role = Stats.getRole(sender.m_20148_());

        String displayName;

        // Any other role, including undyne and none, gets the Human label.
        switch (role) {
            case "sans" -> displayName = "Sans";
            case "papyrus" -> displayName = "Papyrus";
            case "gaster" -> displayName = "W.D. Gaster";
            case "frisk" -> displayName = "Frisk";
            default -> displayName = "Human";
        }

        // send overhead chat bubble only to nearby players
        for (ServerPlayer receiver : sender.f_8924_.m_6846_().m_11314_()) {

            // same dimension
            if (receiver.m_9236_() != sender.m_9236_()) continue;

            // A receiver at exactly 50.0 still gets the packet; only larger distances are skipped.
            double dist = receiver.m_20182_()
                    .m_82554_(sender.m_20182_());

            // only nearby players can see it
            if (dist > 50) continue;

            // One packet is sent per receiver, so players out of range never see the message.
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> receiver),
                    new RoleChatPacket(
                            displayName,
                            msg,
                            sender.m_20185_(),
                            sender.m_20186_(),
                            sender.m_20189_()
                    )
            );
        }
    }
}
