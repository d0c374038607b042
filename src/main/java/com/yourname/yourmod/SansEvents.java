/*
 * Applies the sans role's rules in three handlers that read a phase from Stats.getSansPhase. The
 * tick handler locks HP to a 2.0 ceiling, then runs that phase's stamina, action-bar, KR or motion
 * effects before KR decay. The first hurt handler cancels every hit in phase 3; in other phases it
 * trades stamina for a cancelled hit, 12 KR and a forward dash. The second adds KR whenever a sans
 * player is the damage source, and phases outside 1 to 3 get no tick effects but the phase 1 dodge
 * values.
 */
package com.yourname.yourmod;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class SansEvents {

    // =========================
    // PLAYER TICK
    // =========================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        if (!"sans".equals(Stats.getRole(player.m_20148_()))) return;

        int phase = Stats.getSansPhase(player.m_20148_());

        // ===== HP LOCK =====
        AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
        if (attr != null) attr.m_22100_(2.0D);

        // This only lowers health, so damage that leaves it under 2 still counts.
        if (player.m_21223_() > 2.0F)
            player.m_21153_(2.0F);

        // ===== PHASE BEHAVIOR =====
        switch (phase) {

            // relaxed boss mode
            case 1 -> {
                if (player.f_19797_ % 100 == 0)
                    Stats.addStamina(player.m_20148_(), 1);
            }

            // attack mode
            case 2 -> {
                // occasional "..." on the action bar
                if (player.f_19797_ % 120 == 0)
                    player.m_5661_(Component.m_237113_("§7..."), true);
            }

            // insanity mode
            case 3 -> {
                // karma builds fast
                if (player.f_19797_ % 80 == 0)
                    Stats.addKR(player.m_20148_(), 2);

                // dampen movement
                player.m_20256_(player.m_20184_().m_82490_(0.95));
            }
        }

        Stats.tickKRDecay(player.m_20148_());
    }


    // =========================
    // DODGE SYSTEM
    // =========================
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;
        if (!"sans".equals(Stats.getRole(player.m_20148_()))) return;
        if (player.m_9236_().f_46443_) return;

        int phase = Stats.getSansPhase(player.m_20148_());

        // phase 3 = impossible
        if (phase == 3) {
            // Returning here skips the stamina cost, the KR gain and the dash below.
            event.setCanceled(true);
            player.m_5661_(Component.m_237113_("§8[IMMORTAL]"), true);
            return;
        }

        // Example: phase 2 costs 40 stamina and dashes 3.5 blocks; phase 1 or any other phase
        // costs 25 and dashes 5.0.
        int dodgeCost = switch (phase) {
            case 1 -> 25;
            case 2 -> 40;
            default -> 25;
        };

        // If useStamina reports failure, the hit lands unchanged and no KR is added.
        if (!Stats.useStamina(player.m_20148_(), dodgeCost))
            return;

        event.setCanceled(true);

        Stats.addKR(player.m_20148_(), 12);

        player.m_5661_(Component.m_237113_("§7MISS"), true);

        // dash
        Vec3 dir = player.m_20154_().m_82541_();
        double dash = phase == 2 ? 3.5 : 5.0;

        // Only x and z shift along dir; y is kept as it was.
        player.m_6021_(
                player.m_20185_() + dir.f_82479_ * dash,
                player.m_20186_(),
                player.m_20189_() + dir.f_82481_ * dash
        );
    }


    // =========================
    // KR GAIN FROM DAMAGE
    // =========================
    @SubscribeEvent
    public static void onDealDamage(LivingHurtEvent event) {

        // Runs for any damaged living entity and has no f_46443_ check, unlike the other two
        // handlers.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (!"sans".equals(Stats.getRole(player.m_20148_()))) return;

        int phase = Stats.getSansPhase(player.m_20148_());

        int krGain = switch (phase) {
            case 2 -> 7;
            case 3 -> 10;
            default -> 5;
        };

        Stats.addKR(player.m_20148_(), krGain);
    }

}
