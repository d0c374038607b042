// Stand-in for the game: a level's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    /** A source caused by causingEntity, through directEntity. */
    public DamageSource m_269036_(Entity directEntity, Entity causingEntity) {
        return new DamageSource(causingEntity);
    }
}
