/*
 * Plays each job end to end through ConsoleHost, which boots the mod and takes text verbs such as
 * chat, tab, key, tick, move, hurt, sneak, show and stop. Each test makes a host with its own
 * player names, sends verbs through run, and checks the captured console text, player state on the
 * host or the per-UUID values in Stats. Random odds are met by looping until the wanted line shows
 * or a try limit runs out. One test reads and rewrites config/shortcut_saves.json on disk.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.ConsoleHost;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.Test;

/**
 * One test a job, each through the game as the console host boots it. Roles live on by UUID for
 * the whole JVM, so every test names its own players.
 */
class JobsTest {

    /** Runs console verbs and returns what they printed. */
    static String run(ConsoleHost host, String... lines) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8 put every printed line, ✔ and ❌ included, into the buffer, which is
        // decoded below with the same charset.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) host.run(line);
        } finally {
            // The stream is put back even if a verb throws, so later tests print to the real
            // console.
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static UUID id(ConsoleHost host, String name) {
        // The UUID is the key that Stats and the shortcut file use for this player.
        return host.player(name).m_20148_();
    }

    @Test
    void loadingRegistersCommandsAndKeys() throws Exception {
        ConsoleHost host = new ConsoleHost("Lia");
        String commands = run(host, "tab Lia /");
        assertTrue(commands.contains("role") && commands.contains("shortcut"));
        // An empty capture means the four bound keys ran without printing anything.
        assertEquals("", run(host, "key R", "key V", "key H", "key G"));
        assertTrue(run(host, "key Q").contains("No key is bound to Q"));
    }

    @Test
    void roleIsSetRefusedWhileTakenAndRemoved() throws Exception {
        ConsoleHost host = new ConsoleHost("Steve", "Alex");
        assertEquals("[Steve] ✔ Role set to: SANS\n", run(host, "chat Steve /role sans"));
        assertEquals("[Alex] ❌ SANS is already taken by Steve\n", run(host, "chat Alex /role sans"));
        // A refused request leaves the player's role at none.
        assertEquals("none", Stats.getRole(id(host, "Alex")));
        // This frees SANS, so Alex's second try succeeds.
        run(host, "chat Steve /role remove");
        assertEquals("[Alex] ✔ Role set to: SANS\n", run(host, "chat Alex /role sans"));
    }

    @Test
    void aRolelessPlayerBecomesGaster() throws Exception {
        ConsoleHost host = new ConsoleHost("Gus");
        String out = "";
        // One chance in 200 a second: 200,000 ticks fail with odds of about e^-50.
        for (int i = 0; i < 200 && !out.contains("SPEAKS IN HANDS"); i++) out = run(host, "tick 1000");
        assertTrue(out.contains("[Gus] YOU ARE THE MAN WHO SPEAKS IN HANDS"));
        assertEquals("gaster", Stats.getRole(id(host, "Gus")));
    }

    @Test
    void roleChatReachesClientsWithin50Blocks() throws Exception {
        ConsoleHost host = new ConsoleHost("Sam", "Pia");
        run(host, "chat Pia /role papyrus");
        String near = run(host, "chat Pia hello");
        assertTrue(near.contains("[Sam] <Papyrus> hello"));
        assertTrue(near.contains("[Pia's client] received RoleChatPacket"));
        // The sender's own name never shows, because the line carries the role name Papyrus.
        assertFalse(near.contains("<Pia>"));
        // At 60 blocks Sam is past the 50-block reach and gets nothing, while Pia's client still
        // receives the packet.
        String far = run(host, "move Sam 60 64 0", "chat Pia hello");
        assertFalse(far.contains("[Sam]"));
        assertTrue(far.contains("[Pia's client]"));
    }

    @Test
    void shortcutSavesSuggestsAndTakesPlayersAlong() throws Exception {
        ConsoleHost host = new ConsoleHost("Sid", "Tom");
        // Sid moves before saving, so the save holds (5, 70, 5).
        run(host, "chat Sid /role sans", "move Sid 5 70 5");
        assertEquals("[Sid] ✔ Saved home\n", run(host, "chat Sid /shortcut save home"));
        run(host, "move Sid 0 64 0", "move Tom 30 64 30");
        // The partial word h is completed from Sid's saved names.
        assertEquals("Suggestions: [home]\n", run(host, "tab Sid /shortcut goto h"));
        // Naming Tom takes him along, so both players end on the saved spot.
        assertEquals("[Sid] ✔ Shortcut used: home\n", run(host, "chat Sid /shortcut goto home Tom"));
        assertEquals("(5.00, 70.00, 5.00)", host.player("Sid").m_20182_().toString());
        assertEquals("(5.00, 70.00, 5.00)", host.player("Tom").m_20182_().toString());
        // This is 10 below the 500 that a hundred saves at 5 each use up in the last test, which
        // points to 5 for the save and 5 for the goto.
        assertEquals(490, Stats.getStamina(id(host, "Sid")));
    }

    @Test
    void shortcutSavesSurviveARestart() throws Exception {
        ConsoleHost host = new ConsoleHost("Rex");
        run(host, "chat Rex /role sans", "move Rex 9 64 9", "chat Rex /shortcut save den");
        Path file = Path.of("config/shortcut_saves.json");
        String saved = Files.readString(file);
        // Saves are stored as a JSON object keyed by the player's UUID, with one entry per save
        // name.
        assertTrue(saved.contains(id(host, "Rex") + "\":{\"den\""));
        run(host, "chat Rex /shortcut remove den", "stop");
        // Removing den and stopping rewrites the file; writing back the earlier copy shows that
        // the restarted host loads saves from disk.
        Files.writeString(file, saved);

        ConsoleHost restarted = new ConsoleHost("Rex");
        // Rex does not set sans again: the role kept under his UUID in this JVM carries over, and
        // den is found only because the new Rex has the UUID the save was stored under.
        assertEquals("[Rex] ✔ Shortcut used: den\n", run(restarted, "chat Rex /shortcut goto den"));
        assertEquals(9, restarted.player("Rex").m_20185_());
    }

    @Test
    void sansDodgesHitsAndGainsKarma() throws Exception {
        ConsoleHost host = new ConsoleHost("Sue", "Ted");
        UUID sue = id(host, "Sue");
        run(host, "chat Sue /role sans", "tick");
        assertEquals(2, host.player("Sue").m_21233_());
        // Ted's 10-point hit is dodged: health stays at 2, stamina drops from 500 to 475 and KR
        // rises to 12.
        assertEquals("[Sue action bar] §7MISS\n", run(host, "hurt Sue 10 Ted"));
        assertEquals(2, host.player("Sue").m_21223_());
        assertEquals(5, host.player("Sue").m_20189_(), 1e-9);
        assertEquals(475, Stats.getStamina(sue));
        assertEquals(12, Stats.getKR(sue));
        run(host, "hurt Ted 1 Sue");
        // Sue landing a 1-point hit on Ted adds 5 more KR, taking it from 12 to 17.
        assertEquals(17, Stats.getKR(sue));
        run(host, "tick 10");
        assertEquals(7, Stats.getKR(sue), "one point of decay a tick");
        run(host, "tick 10");
        // Decay stops at 0 instead of going on to -3.
        assertEquals(0, Stats.getKR(sue));
        // Twenty ticks at Sans's rate of one point per 20 regen calls add exactly 1.
        assertEquals(476, Stats.getStamina(sue));
    }

    @Test
    void papyrusFliesTakesNoFallDamageAndLevitates() throws Exception {
        ConsoleHost host = new ConsoleHost("Pam");
        ServerPlayer pam = host.player("Pam");
        run(host, "chat Pam /role papyrus", "tick");
        assertEquals(680, pam.m_21223_());
        assertEquals(680, pam.m_21233_());
        assertEquals(400, Stats.getStamina(pam.m_20148_()));

        // Setting this to 5 before the tick lets the next check show that the tick clears it to 0.
        pam.f_19789_ = 5;
        run(host, "sneak Pam", "tick");
        assertEquals(0, pam.f_19789_);
        assertEquals(400, Stats.getStamina(pam.m_20148_()), "no flight on the ground");
        run(host, "move Pam 0 80 0", "tick");
        // Once lifted into the air at y 80, one tick of flight costs 1 stamina and gives upward
        // velocity.
        assertEquals(399, Stats.getStamina(pam.m_20148_()));
        assertTrue(pam.m_20184_().f_82480_ > 0);

        run(host, "sneak Pam");
        String show = "";
        for (int i = 0; i < 200 && !show.contains("levitation"); i++) show = run(host, "tick 1000", "show Pam");
        // 60 ticks and amplifier 0 match PapyrusConfig's defaults of 3 seconds and 0.
        assertTrue(show.contains("levitation 60 ticks, amplifier 0"));
    }

    @Test
    void undyneHitsHarderAndSometimesCheatsDeath() throws Exception {
        ConsoleHost host = new ConsoleHost("Una", "Vic");
        run(host, "chat Una /role undyne", "tick");
        assertEquals(1000, host.player("Una").m_21223_());
        assertEquals(600, Stats.getStamina(id(host, "Una")));
        run(host, "hurt Vic 10 Una");
        // From a player's usual 20 health, 8.5 left means the 10-point hit landed as 11.5.
        assertEquals(8.5, host.player("Vic").m_21223_(), 1e-4);

        boolean cheated = false, died = false;
        // One time in four each: 100 tries miss either with odds below 1e-12.
        for (int i = 0; i < 100 && !(cheated && died); i++) {
            // Each try uses a new host and a new player name, because roles stay bound to UUIDs
            // for the whole run.
            ConsoleHost next = new ConsoleHost("Ulla" + i);
            // 5000 damage is far above Undyne's 1000 health, so each try either cheats death or
            // dies.
            String out = run(next, "chat Ulla" + i + " /role undyne", "tick", "hurt Ulla" + i + " 5000");
            if (out.contains("UNDYNE THE UNDYING AWAKENS!")) {
                cheated = true;
                // Cheating death leaves her alive on 1 health.
                assertEquals(1, next.player("Ulla" + i).m_21223_());
                assertTrue(next.player("Ulla" + i).m_6084_());
            }
            died |= out.contains("Ulla" + i + " died");
        }
        assertTrue(cheated && died);
    }

    /** The client's health after the mod's client tick, before the next tick syncs it from the server. */
    public static class ClientHealth {
        /**
         * Starts at 0 and only ever rises, so it holds the peak client health over every client
         * tick seen while registered.
         */
        float highest;

        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            highest = Math.max(highest, Minecraft.m_91087_().f_91074_.m_21223_());
        }
    }

    @Test
    void undyneKeysSpearHealSurgeAndMusic() throws Exception {
        ConsoleHost host = new ConsoleHost("Uma", "Val");
        ServerPlayer val = host.player("Val");
        run(host, "chat Uma /role undyne", "tick", "move Val 0 64 3");
        // The first R grabs Val, the only other player and so the nearest, which sets the flag
        // checked next.
        run(host, "key R");
        assertTrue(val.m_20068_());
        // The second R throws Val: an explosion at her spot, the flag cleared, 3.2 velocity on the
        // last axis and the same 8.5 health that a direct Undyne hit leaves.
        assertTrue(run(host, "key R").contains("Explosion at (0.00, 64.00, 3.00)"));
        assertFalse(val.m_20068_());
        assertEquals(3.2, val.m_20184_().f_82481_, 1e-9);
        assertEquals(8.5, val.m_21223_(), 1e-4);

        assertEquals("[Uma action bar] COMING SOON\n", run(host, "key G"));
        run(host, "key H");
        // H gives the local client player 200 ticks of strength.
        assertTrue(Minecraft.m_91087_().f_91074_.m_21220_().toString().contains("strength 200 ticks"));

        ClientHealth clientHealth = new ClientHealth();
        // Registered on the Forge bus so that it sees the client ticks run by the following verbs.
        MinecraftForge.EVENT_BUS.register(clientHealth);
        int before = Stats.getStamina(id(host, "Uma"));
        assertEquals("[Uma action bar] NNNAAAAAGGGGHHHHHH\n", run(host, "hurt Uma 200", "key V"));
        // 850 is the highest health the client saw after the 200-point hurt and the V surge.
        assertEquals(850, clientHealth.highest);
        // V costs 40 stamina, with a tolerance of 1 for a regen point gained in between.
        assertEquals(before - 40, Stats.getStamina(id(host, "Uma")), 1);
        String out = "";
        // Twenty presses at 40 would need 800, more than Undyne's 600, so the refusal must come
        // within the loop.
        for (int i = 0; i < 20 && !out.contains("Too exhausted!"); i++) out = run(host, "key V");
        assertEquals("[Uma action bar] Too exhausted!\n", out);
    }

    @Test
    void tickSystemsLetGoOfTheDeadAndRefillSansStamina() throws Exception {
        ConsoleHost host = new ConsoleHost("Wyn", "Xia", "Yul");
        // Xia, 2 blocks away, is nearer to Wyn than Yul is, so R grabs Xia.
        run(host, "chat Wyn /role undyne", "tick", "move Xia 0 64 2", "move Yul 20 64 20", "key R");
        assertTrue(Uprimary.isHolding(host.player("Wyn")));
        // After Xia dies, the tick runs Uprimary's level cleanup from TickManager, which releases
        // the hold.
        run(host, "hurt Xia 100", "tick");
        assertFalse(Uprimary.isHolding(host.player("Wyn")));

        run(host, "chat Yul /role sans");
        // A hundred saves at 5 stamina each use up all of Yul's stamina, with no tick in between.
        for (int i = 0; i < 100; i++) run(host, "chat Yul /shortcut save s" + i);
        assertEquals("[Yul] ❌ Needs 5 stamina.\n", run(host, "chat Yul /shortcut save late"));
        // 100 ticks at Sans's rate of one point per 20 calls give back exactly the 5 that a save
        // needs.
        assertEquals("[Yul] ✔ Saved late\n", run(host, "tick 100", "chat Yul /shortcut save late"));
    }
}
