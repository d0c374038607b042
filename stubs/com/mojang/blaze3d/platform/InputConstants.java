// Stand-in for the game: input kinds and keys.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }

    public static class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        /** The GLFW key code. */
        public int getValue() {
            return value;
        }
    }
}
