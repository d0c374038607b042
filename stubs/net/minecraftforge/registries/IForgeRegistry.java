// Stand-in for the game: a game registry.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
