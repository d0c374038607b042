// Stand-in for the game: a level's entities, random source and damage sources; explosions are printed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    public enum ExplosionInteraction {
        NONE
    }

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = new RandomSource();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    public Level(boolean isClientSide) {
        f_46443_ = isClientSide;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** getEntity */
    public Entity m_6815_(int id) {
        return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // This tests only each entity's position, not its bounding box as the game does.
        return entities.stream().filter(type::isInstance).filter(e -> box.m_82390_(e.m_20182_())).map(type::cast).toList();
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** explode */
    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // This only prints; nothing is damaged or destroyed, unlike the game.
        System.out.printf("Explosion at (%.2f, %.2f, %.2f), power %.1f%n", x, y, z, radius);
    }
}
