/*
 * Manages role assignment. The role command lets a player claim one of four roles or clear their
 * own, and it refuses a role that another player in the server list already holds. A server-tick
 * handler sometimes gives gaster to a random player who has none. Roles live in Stats keyed by
 * UUID; the only state here is a tick counter and a shared Random.
 */
package com.yourname.yourmod;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class RoleCommand {

    private static final Set<String> UNIQUE_ROLES =
            Set.of("sans", "papyrus", "undyne", "frisk");

    private static final Random RANDOM = new Random();
    /**
     * Counts END ticks up to 20 and then resets, so the gaster roll runs once every 20 server
     * ticks.
     */
    private static int tickCounter = 0;
@SubscribeEvent
public static void register(RegisterCommandsEvent event) {

    CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

    // Each literal calls setRole for the source's player; remove passes null, which clears the
    // role instead of setting one.
    d.register(
    Commands.m_82127_("role")
            .then(Commands.m_82127_("sans").executes(ctx -> setRole(ctx.getSource().m_81375_(), "sans")))
            .then(Commands.m_82127_("papyrus").executes(ctx -> setRole(ctx.getSource().m_81375_(), "papyrus")))
            .then(Commands.m_82127_("undyne").executes(ctx -> setRole(ctx.getSource().m_81375_(), "undyne")))
            .then(Commands.m_82127_("frisk").executes(ctx -> setRole(ctx.getSource().m_81375_(), "frisk")))
            .then(Commands.m_82127_("remove").executes(ctx -> setRole(ctx.getSource().m_81375_(), null)))
);
}
    

    /**
     * Returns 1 on success and 0 when the role is taken, and that value becomes the command's
     * result.
     */
    private static int setRole(ServerPlayer player, String role) {

        UUID id = player.m_20148_();

        if (role == null) {
            Stats.clearRole(id);
            player.m_213846_(Component.m_237113_("❌ Role removed"));
            return 1;
        }

        role = role.toLowerCase();

        // Unique role check
        for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
            String existing = Stats.getRole(p.m_20148_());

            // The caller's own entry is skipped, so picking your current role again succeeds.
            if (role.equals(existing) && !p.m_20148_().equals(id)) {
                player.m_213846_(
                        Component.m_237113_("❌ " + role.toUpperCase() + " is already taken by " + p.m_7755_().getString())
                );
                return 0;
            }
        }

        Stats.setRole(id, role);
        player.m_213846_(Component.m_237113_("✔ Role set to: " + role.toUpperCase()));
        return 1;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        // only check once per second
        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        MinecraftServer server = event.getServer();

        // 1/200 chance per second
        if (RANDOM.nextInt(200) != 0) return;

        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;

        // choose random player
        ServerPlayer chosen = players.get(RANDOM.nextInt(players.size()));
        UUID id = chosen.m_20148_();

        // already has a role → skip
        String current = Stats.getRole(id);
        // A player who already has a role uses up the roll and no other player is tried, so an
        // assignment needs both the 1-in-200 check and a roleless pick.
        if (!current.equals("none")) return;

        // assign gaster
        Stats.setRole(id, "gaster");

        chosen.m_213846_(
                Component.m_237113_("YOU ARE THE MAN WHO SPEAKS IN HANDS")
        );
    }
}
