// Stand-in for the game: an attribute type.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
