/*
 * Runs client-side for the local player whose stored role is undyne: it registers four key
 * mappings on the mod bus and checks them at the end of each client tick. Each ability deducts
 * stamina from Stats before acting: the spear sends a packet to the server, heal and surge act on
 * the local player, and the music key only shows a message. Static was*Pressed flags keep each
 * key's state from the previous tick, so a press fires once however long the key is held.
 */
package com.yourname.yourmod;

import com.mojang.blaze3d.platform.InputConstants;
import com.yourname.yourmod.network.ModNetwork;
import com.yourname.yourmod.network.UndyneSpearPacket;

import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT)
public class UndyneClientEvents {

    // KeyMappings
    public static final KeyMapping SPEAR_KEY = new KeyMapping(
            "key.yourmod.undyne_spear",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R, // default R
            "key.categories.yourmod"
    );

    public static final KeyMapping HEAL_KEY = new KeyMapping(
            "key.yourmod.undyne_heal",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V, // default V
            "key.categories.yourmod"
    );

    // Surge Key
    public static final KeyMapping SURGE_KEY = new KeyMapping(
            "key.yourmod.undyne_surge",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H, // default H (Surge ability)
            "key.categories.yourmod"
    );

    // 🎵 COMING SOON button
    public static final KeyMapping MUSIC_KEY = new KeyMapping(
            "key.yourmod.music",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G, // default G
            "key.categories.yourmod"
    );

    /**
     * Each flag is set on the tick a press is handled and cleared on the first tick the key is
     * seen up; they are shared static state for the one local player.
     */
    private static boolean wasSpearPressed = false;
    private static boolean wasHealPressed = false;
    private static boolean wasSurgePressed = false;
    private static boolean wasMusicPressed = false;

    /**
     * RegisterKeyMappingsEvent is posted on the mod event bus, so its listener lives here.
     */
    @Mod.EventBusSubscriber(modid = "yourmod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            // Each mapping must be registered here to be bound and polled; all four go to the same
            // category.
            event.register(SPEAR_KEY);
            event.register(HEAL_KEY);
            event.register(SURGE_KEY);
            event.register(MUSIC_KEY);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires at both START and END of a tick, so filtering to END runs the
        // handler once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // There is no local player before a world is joined.
        if (player == null) return;

        UUID id = player.m_20148_();
        // Players with any other role get no key handling and no regen from this handler.
        if (!"undyne".equals(Stats.getRole(id))) return;

        // Stamina regen
        Stats.tickRegen(id);

        // ===================================================
        // Undyne Spear Throw ability (R key)
        // ===================================================
        boolean spearDown = SPEAR_KEY.m_90857_();
        // Rising edge only: down now and not down last tick. The flag is set even when the stamina
        // check fails, so holding the key does not retry every tick.
        if (spearDown && !wasSpearPressed) {
            wasSpearPressed = true;
            // Stamina is deducted before the packet is sent, and the packet is built with no
            // arguments.
            if (Stats.useStamina(id, 5)) {
                ModNetwork.CHANNEL.sendToServer(new UndyneSpearPacket());
            }
        } else if (!spearDown) wasSpearPressed = false;

        // ===================================================
        // Undyne Heal (V key)
        // ===================================================
        boolean healDown = HEAL_KEY.m_90857_();
        if (healDown && !wasHealPressed) {
            wasHealPressed = true;
            // A successful 40-point deduction passes 50f to the player and shows one message; a
            // failed one shows the exhaustion message instead and deducts nothing.
            if (Stats.useStamina(id, 40)) {
                player.m_5634_(50f);
                player.m_5661_(Component.m_237113_("NNNAAAAAGGGGHHHHHH"), true);
            } else {
                player.m_5661_(Component.m_237113_("Too exhausted!"), true);
            }
        } else if (!healDown) wasHealPressed = false;

        // ===================================================
        // Undyne Surge ability (H key)
        // ===================================================
        boolean surgeDown = SURGE_KEY.m_90857_();
        if (surgeDown && !wasSurgePressed) {
            wasSurgePressed = true;
            if (Stats.useStamina(id, 20)) {
                // MobEffectInstance takes an effect, a duration in ticks and an amplifier: 200
                // ticks is ten seconds at 20 ticks per second, and amplifier 2 is level III.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 2));
            }
        } else if (!surgeDown) wasSurgePressed = false;

        // ===================================================
        // 🎵 COMING SOON — Music button (G key)
        // ===================================================
        boolean musicDown = MUSIC_KEY.m_90857_();
        if (musicDown && !wasMusicPressed) {
            wasMusicPressed = true;
            // No stamina cost; the press only shows the message.
            player.m_5661_(Component.m_237113_("COMING SOON"), true);
        } else if (!musicDown) {
            wasMusicPressed = false;
        }
    }
}
