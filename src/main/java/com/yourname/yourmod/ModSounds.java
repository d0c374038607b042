/*
 * Sets up a deferred register of sound events under the mod's id; this class adds no sound to it.
 */
package com.yourname.yourmod;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's sounds. None are registered yet.
 */
public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, YourMod.MODID);
}
