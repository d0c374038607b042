// Stand-in for the game: a source of damage and the entity that caused it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    /** getEntity */
    public Entity m_7639_() {
        return causingEntity;
    }
}
