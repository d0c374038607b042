package com.yourname.yourmod;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Per-tick systems shared by all roles. Registered as an instance on the Forge bus by YourMod.
 */
public class TickManager {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        UUID id = player.m_20148_();
        Stats.tickLastBreath(id, player);

        // Papyrus and Undyne tick their own regen in their event handlers.
        String role = Stats.getRole(id);
        if (!role.equals("papyrus") && !role.equals("undyne")) Stats.tickRegen(id);
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level instanceof ServerLevel level) Uprimary.tickCleanup(level);
    }
}
