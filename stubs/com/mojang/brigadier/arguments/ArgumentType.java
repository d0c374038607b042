// Stand-in for the game: Brigadier's argument parser.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
