/*
 * Runs a server-side routine at the end of each tick for players whose Stats role is papyrus. A
 * persistent-data flag guards a one-time setup that applies CANON_PAPYRUS_HP and calls
 * Stats.reset. After that, every tick regenerates stamina and may roll a timed mob effect when
 * PapyrusConfig enables it. It also runs a soft glide that spends one stamina per tick and
 * rewrites the player's velocity, and it zeroes f_19789_ on each tick that reaches the end.
 */
package com.yourname.yourmod;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class PapyrusEvents {

    /**
     * With DRAG at 0.9, holding one look direction makes the horizontal speed settle near 0.15 /
     * (1 - 0.9) = 1.5.
     */
    private static final double FORWARD_BOOST = 0.15;
    private static final double UPWARD_BOOST = 0.06;
    private static final double DRAG = 0.9;

    // CANON DEFAULT HP
    private static final double CANON_PAPYRUS_HP = 680.0;

    private static final String INIT_TAG = "papyrus_initialized";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        // only for Papyrus
        if (!"papyrus".equals(Stats.getRole(player.m_20148_()))) return;

        UUID id = player.m_20148_();

        // -------------------------
        // one-time initial setup
        // -------------------------
        if (!player.getPersistentData().m_128471_(INIT_TAG)) {
            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
            if (attr != null) {
                attr.m_22100_(CANON_PAPYRUS_HP);
            }
            player.m_21153_((float) CANON_PAPYRUS_HP);

            // Papyrus stats
            Stats.reset(id);

            // The flag is written last, so if anything above throws, setup runs again on the next
            // tick.
            player.getPersistentData().m_128379_(INIT_TAG, true);
        }

        // stamina regen every tick
        Stats.tickRegen(id);

        // -------------------------
        // random levitation effect
        // -------------------------
        if (PapyrusConfig.COMMON.ENABLE_PAPYRUS_FALL_UP.get()) {
            int chance = PapyrusConfig.COMMON.FALL_UP_CHANCE.get();
            // The roll happens only on ticks where f_19797_ is a multiple of 20, and it passes
            // when the roll against chance comes back 0.
            if (player.f_19797_ % 20 == 0 && player.m_9236_().f_46441_.m_188503_(chance) == 0) {
                int seconds = PapyrusConfig.COMMON.LEVITATION_SECONDS.get();
                int amp = PapyrusConfig.COMMON.LEVITATION_AMPLIFIER.get();
                // The duration argument is in ticks, so 5 configured seconds become 100.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, seconds * 20, amp));
            }
        }


        boolean wantsFlight = player.m_6144_();

        // Once stamina reaches 0 the glide stops and velocity is left untouched.
        if (wantsFlight && Stats.getStamina(id) > 0 && !player.m_20096_()) {

            // costs 1 per tick
            Stats.useStamina(id, 1);

            // VERY soft flight
            Vec3 look = player.m_20154_();
            Vec3 velocity = player.m_20184_();

            double x = velocity.f_82479_ * DRAG + look.f_82479_ * FORWARD_BOOST;
            double y = velocity.f_82480_ * DRAG + UPWARD_BOOST; // keep a slow upward lift
            double z = velocity.f_82481_ * DRAG + look.f_82481_ * FORWARD_BOOST;

            // clamp descent speed so he doesn't fall too fast
            y = Math.max(y, -0.15);

            // Example: falling at y = -0.5 gives -0.45 + 0.06 = -0.39, which the clamp raises to
            // -0.15 before it is written here.
            player.m_20334_(x, y, z);
            player.f_19812_ = true;

            // no classic fall damage
            player.f_19789_ = 0;
        }

        // disable real vanilla fall damage mechanics
        player.f_19789_ = 0;
    }
}
