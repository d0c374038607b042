// Stand-in for the game: an item type.
package net.minecraft.world.item;

public class Item {
}
