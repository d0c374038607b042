/*
 * Builds the common config spec for Papyrus's random levitation: an on/off switch, a one-in-N
 * chance, a duration in seconds and an effect amplifier. COMMON has to be built on BUILDER before
 * COMMON_SPEC calls build(), and the order of the static fields ensures that. Other code reads the
 * values through these typed handles.
 */
package com.yourname.yourmod;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config for Papyrus's random levitation ("fall up").
 */
public class PapyrusConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final Common COMMON = new Common(BUILDER);
    public static final ForgeConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common {
        public final ForgeConfigSpec.BooleanValue ENABLE_PAPYRUS_FALL_UP;
        // One chance in N, rolled once per second.
        public final ForgeConfigSpec.IntValue FALL_UP_CHANCE;
        public final ForgeConfigSpec.IntValue LEVITATION_SECONDS;
        public final ForgeConfigSpec.IntValue LEVITATION_AMPLIFIER;

        Common(ForgeConfigSpec.Builder builder) {
            ENABLE_PAPYRUS_FALL_UP = builder.define("enablePapyrusFallUp", true);
            FALL_UP_CHANCE = builder.defineInRange("fallUpChance", 200, 1, Integer.MAX_VALUE);
            // The default of 3 seconds is the 60-tick levitation that JobsTest expects at 20 ticks
            // a second.
            LEVITATION_SECONDS = builder.defineInRange("levitationSeconds", 3, 1, Integer.MAX_VALUE);
            LEVITATION_AMPLIFIER = builder.defineInRange("levitationAmplifier", 0, 0, 255);
        }
    }
}
