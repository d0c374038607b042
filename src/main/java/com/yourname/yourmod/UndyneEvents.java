/*
 * Server-side handlers for players whose stored role is undyne: a per-tick handler sets up health
 * once and drives stamina regen at double rate, deaths get a 25% chance to be cancelled, and
 * damage dealt by such players is scaled up. One-time setup is marked by a boolean in the player's
 * persistent data, so it does not repeat while that tag remains.
 */
package com.yourname.yourmod;

import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class UndyneEvents {

    /**
     * Stats.getMaxHealth gives 690 for undyne; these handlers set this value directly instead.
     */
    private static final double UNDYNE_HP = 1000.0;
    private static final float STAMINA_REGEN_MULT = 2.0f;

    private static final String INIT_TAG = "undyne_initialized";
    private static final Random RANDOM = new Random();

    /**
     * Handles stamina regen + persistent HP initialization
     */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        UUID id = player.m_20148_();
        // Players with any other role are skipped before any setup or regen.
        if (!"undyne".equals(Stats.getRole(id))) return;

        // Apply HP only once using player's persistent data
        if (!player.getPersistentData().m_128471_(INIT_TAG)) {
            // If the attribute is absent only current health is set. Stats.reset then refills
            // stamina to the undyne cap of 600 and zeroes the regen counter.
            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
            if (attr != null) attr.m_22100_(UNDYNE_HP);

            player.m_21153_((float) UNDYNE_HP);
            Stats.reset(id);

            player.getPersistentData().m_128379_(INIT_TAG, true);
        }

        // 2x stamina regen
        Stats.setRegenMultiplier(id, STAMINA_REGEN_MULT);
        // The multiplier is re-set every tick, which also undoes onDeath's reset to 1.0 on the
        // next tick while the role stays undyne; with the default 45-call interval this gives a
        // point every 22 calls.
        Stats.tickRegen(id);
    }

    /**
     * Handles Undyne’s 25% chance to cheat death
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;

        UUID id = player.m_20148_();

        // Only run if player is Undyne
        if (!"undyne".equals(Stats.getRole(id))) return;

        // 25% chance to cheat death
        if (RANDOM.nextFloat() < 0.25f) {
            // nextFloat is uniform in [0, 1), so the check passes one time in four. Cancelling the
            // event keeps the player alive at 1 health; otherwise only the regen multiplier is
            // reset.
            event.setCanceled(true);

            player.m_21153_(1.0f);

            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
            if (attr != null) attr.m_22100_(UNDYNE_HP); // keep HP consistent

            player.m_5661_(
                    Component.m_237113_("UNDYNE THE UNDYING AWAKENS!"),
                    true
            );

        } else {
            // She died normally: reset stamina regen to normal
            Stats.setRegenMultiplier(id, 1.0f);
        }
    }

    /**
     * Gives Undyne a +15% damage boost
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {

        // Only damage whose source resolves to a Player is considered; other sources return early.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        UUID id = player.m_20148_();
        if (!"undyne".equals(Stats.getRole(id))) return;

        // Applies to any living target: a 10-point hit becomes 11.5.
        event.setAmount(event.getAmount() * 1.15f);
    }
}
