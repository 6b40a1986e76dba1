// Stand-in for Minecraft's FriendlyByteBuf: bytes written in order and read back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private ByteBuffer data = ByteBuffer.allocate(64);
    private int reader;

    private ByteBuffer room(int bytes) {
        if (data.remaining() < bytes) data = ByteBuffer.allocate(2 * data.capacity() + bytes).put(data.flip());
        return data;
    }

    public FriendlyByteBuf writeInt(int value) {
        room(4).putInt(value);
        return this;
    }

    public int readInt() {
        int value = data.getInt(reader);
        reader += 4;
        return value;
    }

    /**
     * The length is a four-byte int with no cap here; Minecraft's writes a VarInt and rejects text
     * over 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String text) { // writeUtf
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        room(bytes.length).put(bytes);
        return this;
    }

    public String m_130277_() { // readUtf
        byte[] bytes = new byte[readInt()];
        data.get(reader, bytes);
        reader += bytes.length;
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); } // writeResourceLocation

    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); } // readResourceLocation
}
