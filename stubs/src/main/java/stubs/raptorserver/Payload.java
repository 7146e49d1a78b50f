// Part of the stand-in Raptor server (see RaptorServer): builds a little-endian payload.
package stubs.raptorserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class Payload {
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    static Payload create() {
        return new Payload();
    }

    Payload i8(int value) {
        mOut.write(value);
        return this;
    }

    Payload i16(int value) {
        return i8(value).i8(value >> 8);
    }

    Payload i32(int value) {
        return i16(value).i16(value >> 16);
    }

    /** Text in a NUL-padded field of size bytes. */
    Payload text(String value, int size) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(text.length, size - 1);
        mOut.write(text, 0, length);
        return zeros(size - length);
    }

    /** NUL-terminated text. */
    Payload text(String value) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        mOut.write(text, 0, text.length);
        return i8(0);
    }

    Payload zeros(int count) {
        mOut.write(new byte[count], 0, count);
        return this;
    }

    Payload bytes(byte[] bytes) {
        mOut.write(bytes, 0, bytes.length);
        return this;
    }

    /** A tag header: int32 type, int16 size, two pad bytes. */
    Payload tag(int type, int size) {
        return i32(type).i16(size).i16(0);
    }

    byte[] bytes() {
        return mOut.toByteArray();
    }
}
