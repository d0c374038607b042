// Stand-in for the game: the packet buffer (length-prefixed UTF-8 strings and doubles).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text) {
        // The length prefix here is a four-byte int with no length limit, unlike the game's VarInt
        // prefix and its 32767-character cap.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buffer.putInt(bytes.length).put(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = buffer.getInt(readerIndex);
        String text = new String(buffer.array(), readerIndex + 4, length, StandardCharsets.UTF_8);
        readerIndex += 4 + length;
        return text;
    }

    public FriendlyByteBuf writeDouble(double value) {
        buffer.putDouble(value);
        return this;
    }

    public double readDouble() {
        double value = buffer.getDouble(readerIndex);
        readerIndex += 8;
        return value;
    }
}
