// Stand-in for the game: an entity type.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
