/*
 * Keeps per-player game state in static maps keyed by UUID: role, stamina with its regen counter
 * and multiplier, KR, a grabbed entity id, a freeze toggle, a three-phase last-breath mode with
 * timer and block count, physicality, and captured entity positions and rotations. The stored role
 * string sets the stamina cap, regen interval and health values, and a nonzero last-breath phase
 * overrides the stamina cap. Nothing here schedules itself, so callers must call tickRegen,
 * tickKRDecay and tickLastBreath once per tick.
 */
package com.yourname.yourmod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Stats {

    // ===== Role System =====
    private static final Map<UUID, String> ROLE = new HashMap<>();

    /**
     * A null or empty role deletes the entry so getRole falls back to "none"; any other role is
     * lowercased, which lets the exact-match switches below see "Sans" as "sans".
     */
    public static void setRole(UUID id, String role) {
        if (role == null || role.isEmpty()) ROLE.remove(id);
        else ROLE.put(id, role.toLowerCase());
    }

    public static String getRole(UUID id) {
        return ROLE.getOrDefault(id, "none");
    }

    /**
     * Case-insensitive, so hasRole(id, "UNDYNE") is true for a stored "undyne"; a player with no
     * entry matches only "none".
     */
    public static boolean hasRole(UUID id, String role) {
        return getRole(id).equalsIgnoreCase(role);
    }

    public static void clearRole(UUID id) {
        ROLE.remove(id);
    }

    // ===== Stamina System =====
    private static final Map<UUID, Integer> STAMINA = new HashMap<>();
    private static final Map<UUID, Integer> REGEN_TICKS = new HashMap<>();

    /** @return base max stamina for the player's role */
    public static int getMaxStamina(UUID id) {
        int base;
        // Any role outside the four listed, including the "none" default, gets 999.
        switch (getRole(id)) {
            case "papyrus" -> base = 400;
            case "sans" -> base = 500;
            case "gaster" -> base = 666;
            case "undyne" -> base = 600;
            default -> base = 999;
        }
        return base;
    }

    // ===== Effective Max (role + Sans Last Breath) =====
    /** @return the effective max stamina, accounting for Sans LB phases */
    public static int getEffectiveMaxStamina(UUID id) {
        // Phase values other than 1 to 3, including the default 0, fall through to the role cap.
        switch (getSansPhase(id)) {
            case 1: return 1000;            // Sans LB Phase 1
            case 2: return 600;             // Sans LB Phase 2
            case 3: return Integer.MAX_VALUE; // Sans LB Phase 3 (infinite — no cap)
            default: break;
        }
        return getMaxStamina(id); // normal role cap
    }

    /**
     * A player with no stored value reads as full at the role cap, not the effective cap, until
     * something stores one.
     */
    public static int getStamina(UUID id) {
        return STAMINA.getOrDefault(id, getMaxStamina(id));
    }

    public static void setStamina(UUID id, int value) {
        // Clamps into [0, effective max]: a papyrus at 390 adding 25 stores 400, and subtracting
        // past zero stores 0.
        int max = getEffectiveMaxStamina(id);
        value = Math.max(0, Math.min(max, value));
        STAMINA.put(id, value);
    }

    public static void addStamina(UUID id, int amount) {
        // Gaster exemption — he never gains stamina
        if ("gaster".equals(getRole(id))) return;
        // tickRegen adds its points through this method, so a gaster's regen interval passes
        // without ever adding stamina.
        setStamina(id, getStamina(id) + amount);
    }

    public static boolean useStamina(UUID id, int cost) {
        int curr = getStamina(id);
        // A failed check changes nothing, so callers can branch on the result without rolling
        // anything back.
        if (curr < cost) return false;
        setStamina(id, curr - cost);
        return true;
    }

    public static void reset(UUID id) {
        // Stores the role cap directly without clamping to the effective cap, and zeroes the
        // counter so the next regen interval starts fresh.
        STAMINA.put(id, getMaxStamina(id));
        REGEN_TICKS.put(id, 0);
    }

    /**
     * Stamina regen tick.
     * Sans Last Breath Phase 1: NO regeneration.
     * Sans LB Phase 2: regen resumes.
     * All other roles: normal rate unchanged.
     */
    public static void tickRegen(UUID id) {
        // Returning before the counter is read means phase 1 also freezes the count, which resumes
        // from its stored value once the phase changes.
        int lbPhase = getSansPhase(id);

        // Phase 1 — stamina never regenerates
        if (lbPhase == 1) return;

        // The count advances by one per call, so "intervalSeconds" is measured in calls to this
        // method.
        int ticks = REGEN_TICKS.getOrDefault(id, 0) + 1;

        // ── Role-based regen intervals ──
        int intervalSeconds;
        switch (getRole(id)) {
            case "papyrus" -> intervalSeconds = 300;
            case "sans" -> intervalSeconds = 20;
            case "gaster" -> intervalSeconds = 99;
            default -> intervalSeconds = 45;
        }

        float multiplier = getRegenMultiplier(id);
        // Dividing by the multiplier shortens the wait: undyne takes the default 45, and at
        // multiplier 2.0 needs (int) 22.5 = 22 calls per point. A multiplier of 0 gives infinity,
        // which casts to Integer.MAX_VALUE; a negative one gives a negative count that the next
        // line raises to 1.
        int requiredTicks = (int) (intervalSeconds / multiplier);
        if (requiredTicks < 1) requiredTicks = 1;

        // The counter resets whenever the threshold is reached, even at full stamina, and each
        // interval adds a single point.
        if (ticks >= requiredTicks) {
            ticks = 0;
            if (getStamina(id) < getEffectiveMaxStamina(id)) addStamina(id, 1);
        }
        REGEN_TICKS.put(id, ticks);
    }

    // ===== Regen Multiplier =====
    private static final Map<UUID, Float> REGEN_MULTIPLIER = new HashMap<>();

    public static void setRegenMultiplier(UUID id, float value) {
        REGEN_MULTIPLIER.put(id, value);
    }

    public static float getRegenMultiplier(UUID id) {
        return REGEN_MULTIPLIER.getOrDefault(id, 1f);
    }

    // ===== KR System =====
    private static final Map<UUID, Integer> KR = new HashMap<>();

    public static void addKR(UUID id, int amt) {
        // No floor here, so a negative amount can lower the total.
        KR.put(id, KR.getOrDefault(id, 0) + amt);
    }

    public static int getKR(UUID id) {
        return KR.getOrDefault(id, 0);
    }

    public static void tickKRDecay(UUID id) {
        // Drops by one per call and stops at zero: 3 becomes 2, 1, 0 and then stays 0.
        KR.put(id, Math.max(0, getKR(id) - 1));
    }

    // ===== Grab System =====
    private static final Map<UUID, Integer> GRAB = new HashMap<>();

    public static void setGrab(UUID id, int entityId) { GRAB.put(id, entityId); }
    /**
     * Returns null rather than a sentinel id when nothing is grabbed.
     */
    public static Integer getGrab(UUID id) { return GRAB.get(id); }
    public static void clearGrab(UUID id) { GRAB.remove(id); }

    // ===== Gaster Freeze Mode =====
    private static final Set<UUID> FREEZE = new HashSet<>();

    public static boolean isFreezeMode(UUID id) { return FREEZE.contains(id); }

    public static void toggleFreezeMode(UUID id) {
        // Set.add returns false when the id is already present, which triggers the removal, so
        // each call flips membership.
        if (!FREEZE.add(id)) FREEZE.remove(id);
    }

    // ===== Sans Last Breath =====
    private static final Map<UUID, Integer> SANS_PHASE = new HashMap<>();
    /**
     * Counts down by one per tickLastBreath call; the phase changes there are read from this
     * value.
     */
    private static final Map<UUID, Integer> LB_TIMER = new HashMap<>();
    /**
     * Filled by startSansPhase2 and drained one at a time by consumeBlock.
     */
    private static final Map<UUID, Integer> LB_BLOCKS = new HashMap<>();

    public static int getSansPhase(UUID id) {
        return SANS_PHASE.getOrDefault(id, 0);
    }

    public static void setSansPhase(UUID id, int phase) {
        // Sets the phase only; stamina, timer and blocks stay as they are, unlike the
        // startSansPhase methods.
        SANS_PHASE.put(id, phase);
    }

    public static void startSansPhase1(UUID id) {
        SANS_PHASE.put(id, 1);
        // The phase is stored first so setStamina clamps against the phase-1 cap of 1000 rather
        // than the role cap.
        setStamina(id, 1000);
        // Five minutes on the clock: tickLastBreath moves to phase 2 at 3600 and phase 3 at 600.
        LB_TIMER.put(id, 6000);
    }

    public static void startSansPhase2(UUID id) {
        SANS_PHASE.put(id, 2);
        // With phase 2 stored, the 600 cap applies; the block counter is set to 60, not added to.
        setStamina(id, 600);
        LB_BLOCKS.put(id, 60);
    }

    public static void startSansPhase3(UUID id) {
        SANS_PHASE.put(id, 3);
        // Infinite stamina — getEffectiveMaxStamina will not cap
        setStamina(id, Integer.MAX_VALUE);
    }

    public static boolean isLastBreath(UUID id) {
        return getSansPhase(id) > 0;
    }

    public static int getBlocks(UUID id) {
        return LB_BLOCKS.getOrDefault(id, 0);
    }

    public static boolean consumeBlock(UUID id) {
        int blocks = LB_BLOCKS.getOrDefault(id, 0);
        // Takes one block and reports success; at zero it returns false and stores nothing.
        if (blocks > 0) { LB_BLOCKS.put(id, blocks - 1); return true; }
        return false;
    }

    public static void tickLastBreath(UUID id, Entity e) {
        if (!isLastBreath(id)) return;
        // A phase set through setSansPhase without startSansPhase1 has no timer, reads 0 here, and
        // reaches the branch below on its first call.
        int t = LB_TIMER.getOrDefault(id, 0);
        // The value is checked before it is decremented and the phase is not cleared, so every
        // later call while the phase is nonzero takes this branch again.
        if (t <= 0) { e.m_6074_(); return; }  // timer ran out: kill the entity
        LB_TIMER.put(id, t - 1);
        // Only the phase value changes, not stamina or blocks as in startSansPhase2/3. From 6000,
        // phase 2 starts after 2400 calls and phase 3 after 5400; both checks run each call, so a
        // timer already at or below 600 goes straight to 3.
        if (t <= 3600) SANS_PHASE.put(id, 2);
        if (t <= 600) SANS_PHASE.put(id, 3);
    }

    // ===== Entity State Capture =====
    static final Map<Integer, Vec3> ENTITY_POS = new HashMap<>();
    /**
     * Keyed by the entity's int id, so a later save for the same entity overwrites both entries;
     * each rotation is a two-element array.
     */
    static final Map<Integer, Float[]> ENTITY_ROT = new HashMap<>();

    public static void saveEntityState(Entity e) {
        ENTITY_POS.put(e.m_19879_(), e.m_20182_());
        ENTITY_ROT.put(e.m_19879_(), new Float[]{e.m_146908_(), e.m_146909_()});
    }

    // ===== Character Health System =====
    /** Returns max health for a role */
    public static double getMaxHealth(String role) {
        // getRole never returns null, so its result can be passed here; a null role would make the
        // string switch throw.
        switch (role) {
            case "undyne" -> { return 690.0; }
            case "gaster" -> { return 666.0; }
            case "sans" -> { return 40.0; }
            case "papyrus" -> { return 120.0; }
            default -> { return 20.0; }
        }
    }


    /** Applies role health and clamps current health */
    public static void applyRoleStats(Player player) {
        // If the attribute is absent only the clamp runs; the clamp keeps current health from
        // exceeding a lowered maximum, e.g. a drop from 120 to 40 when switching to sans.
        String role = getRole(player.m_20148_());

        // Apply role max health
        AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
        if (attr != null) attr.m_22100_(getMaxHealth(role));

        // Clamp current HP
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }

    private static final Map<UUID, Integer> PHYSICALITY = new HashMap<>();

    public static int getPhysicality(UUID id) {
        return PHYSICALITY.getOrDefault(id, 0);
    }

    public static void setPhysicality(UUID id, int value) {
        // Floors at zero, so setPhysicality(id, -5) stores 0.
        PHYSICALITY.put(id, Math.max(0, value));
    }

    public static void addPhysicality(UUID id, int amount) {
        PHYSICALITY.put(id, getPhysicality(id) + amount);
    }
}
