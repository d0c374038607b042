/*
 * Checks Stats rules directly on random UUIDs given a role, then drives a few command and combat
 * paths through ConsoleHost with the run and id helpers from JobsTest. The regen tests count calls
 * to tickRegen from empty stamina until the first point appears.
 */
package com.yourname.yourmod;

import static com.yourname.yourmod.JobsTest.id;
import static com.yourname.yourmod.JobsTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.ConsoleHost;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** The rules, branches and refusals that the jobs rest on. */
class RulesTest {

    private static UUID withRole(String role) {
        // A fresh random UUID keeps this role apart from every other test, since Stats keeps
        // entries per UUID for the whole JVM.
        UUID id = UUID.randomUUID();
        Stats.setRole(id, role);
        return id;
    }

    /** Regen calls from empty until the first point comes back, or -1 within 1000. */
    private static int callsForOnePoint(UUID id) {
        Stats.reset(id);
        Stats.setStamina(id, 0);
        for (int calls = 1; calls <= 1000; calls++) {
            Stats.tickRegen(id);
            // Returns the first call that adds a point; a role that never regains anything runs
            // out the loop and returns -1.
            if (Stats.getStamina(id) > 0) return calls;
        }
        return -1;
    }

    @Test
    void staminaIsClampedToTheRoleCapAndNeverSpentBelowZero() {
        UUID papyrus = withRole("papyrus");
        Stats.setStamina(papyrus, 450);
        // 450 is cut down to Papyrus's cap of 400.
        assertEquals(400, Stats.getStamina(papyrus));
        Stats.setStamina(papyrus, -5);
        assertEquals(0, Stats.getStamina(papyrus));
        Stats.setStamina(papyrus, 3);
        // A spend larger than the amount held fails and takes nothing.
        assertFalse(Stats.useStamina(papyrus, 4));
        assertEquals(3, Stats.getStamina(papyrus));
        // A frisk whose stamina was never set reads 999.
        assertEquals(999, Stats.getStamina(withRole("frisk")));
    }

    @Test
    void regenIntervalsFollowRoleAndMultiplier() {
        assertEquals(20, callsForOnePoint(withRole("sans")));
        assertEquals(300, callsForOnePoint(withRole("papyrus")));
        UUID frisk = withRole("frisk");
        assertEquals(45, callsForOnePoint(frisk));
        Stats.setRegenMultiplier(frisk, 2f);
        // 22 and not 23: a doubled multiplier shortens the 45-call interval to 45 / 2 rounded
        // down, where gaining 2 a call would need 23 calls.
        assertEquals(22, callsForOnePoint(frisk));
        assertEquals(-1, callsForOnePoint(withRole("gaster")), "gaster never gains stamina");
    }

    @Test
    void lastBreathPhasesReplaceTheCap() throws Exception {
        UUID sans = withRole("sans");
        Stats.startSansPhase1(sans);
        assertEquals(1000, Stats.getStamina(sans));
        Stats.setStamina(sans, 5000);
        // In phase 1 the cap becomes 1000, so 5000 is clamped to it.
        assertEquals(1000, Stats.getStamina(sans));
        Stats.setStamina(sans, 0);
        assertEquals(-1, callsForOnePoint(sans), "no regen in phase 1");
        Stats.startSansPhase2(sans);
        assertEquals(600, Stats.getStamina(sans));
        // Phase 2 sets 600 stamina and 60 blocks.
        assertEquals(60, Stats.getBlocks(sans));
        Stats.startSansPhase3(sans);
        assertEquals(Integer.MAX_VALUE, Stats.getStamina(sans));

        // A Last Breath runs on its timer and ends the player when the timer runs out.
        ConsoleHost host = new ConsoleHost("Zed");
        Stats.startSansPhase1(id(host, "Zed"));
        run(host, "tick");
        assertTrue(host.player("Zed").m_6084_());
        assertEquals(1, Stats.getSansPhase(id(host, "Zed")));
        run(host, "tick 6000");
        // Zed is still alive and in phase 1 after one tick, and dead by 6001 ticks, so phase 1
        // ends the player on its own timer.
        assertFalse(host.player("Zed").m_6084_());
    }

    @Test
    void shortcutRefusals() throws Exception {
        ConsoleHost host = new ConsoleHost("Kai", "Lou");
        // Lou has no role, so every shortcut verb is refused.
        assertEquals("[Lou] ❌ Only Sans can use this.\n", run(host, "chat Lou /shortcut save x"));
        run(host, "chat Kai /role sans");
        assertEquals("[Kai] ❌ No save found: nowhere\n", run(host, "chat Kai /shortcut goto nowhere"));
        assertEquals("[Kai] ❌ Not found\n", run(host, "chat Kai /shortcut remove nowhere"));
        run(host, "move Kai 3 64 3", "chat Kai /shortcut save spot", "move Kai 0 64 0");
        String out = run(host, "chat Kai /shortcut goto spot Nobody");
        // An unknown extra name only warns, and Kai still jumps to the saved x of 3.
        assertTrue(out.contains("[Kai] ⚠ Player 'Nobody' not found (your role: sans)"));
        assertTrue(out.contains("[Kai] ✔ Shortcut used: spot"));
        assertEquals(3, host.player("Kai").m_20185_());
    }

    @Test
    void sansWithoutStaminaTakesTheHit() throws Exception {
        ConsoleHost host = new ConsoleHost("Mo");
        run(host, "chat Mo /role sans", "tick");
        // 24 is one short of the 25 a dodge cost in JobsTest, so the hit lands: no MISS, and
        // health drops from 2 to 1.
        Stats.setStamina(id(host, "Mo"), 24);
        assertEquals("", run(host, "hurt Mo 1"));
        assertEquals(1, host.player("Mo").m_21223_());
    }
}
