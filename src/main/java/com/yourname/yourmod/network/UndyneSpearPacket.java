/*
 * Has no payload, so the byte constructor and encode do nothing and the packet's arrival is the
 * whole message. On the server, handle moves to the main thread, takes the sender and hands off to
 * Uprimary. If Uprimary says a target is held, it is thrown. Otherwise the living entity closest
 * to the sender's position, the sender excluded, is grabbed, and nothing happens when the box
 * holds no such entity.
 */
package com.yourname.yourmod.network;

import com.yourname.yourmod.Uprimary;

import java.util.Comparator;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: Undyne's spear key. Throws what the sender holds, else grabs the nearest
 * other living entity within 5 blocks.
 */
public class UndyneSpearPacket {

    public UndyneSpearPacket() {
    }

    public UndyneSpearPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The sender is null when the packet did not come from a server-side player; the
            // packet is then ignored.
            if (player == null) return;

            if (Uprimary.isHolding(player)) {
                Uprimary.handleThrow(player);
                // This return stops one key press from both throwing and grabbing.
                return;
            }

            Vec3 pos = player.m_20182_();
            player.m_9236_().m_45976_(LivingEntity.class, new AABB(pos, pos).m_82400_(5)).stream()
                    .filter(e -> e != player)
                    .min(Comparator.comparingDouble(e -> e.m_20182_().m_82554_(pos)))
                    .ifPresent(target -> Uprimary.handleGrab(player, target));
        });
    }
}
