// Stand-in for the game: a level's random numbers.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    /** nextInt */
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }
}
