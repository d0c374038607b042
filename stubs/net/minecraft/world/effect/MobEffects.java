// Stand-in for the game: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    /** DAMAGE_BOOST */
    public static final MobEffect f_19600_ = new MobEffect("strength");
    /** LEVITATION */
    public static final MobEffect f_19620_ = new MobEffect("levitation");
}
