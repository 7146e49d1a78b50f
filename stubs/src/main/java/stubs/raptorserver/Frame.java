// Part of the stand-in Raptor server (see RaptorServer): one frame of the wire protocol.
package stubs.raptorserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 16-byte little-endian header (module id, client id, version, packet type, data size,
 * transaction number), the payload, then one trailing byte.
 */
final class Frame {
    final int moduleId;
    final int clientId;
    final int type;
    final byte[] payload;

    Frame(int moduleId, int clientId, int type, byte[] payload) {
        this.moduleId = moduleId;
        this.clientId = clientId;
        this.type = type;
        this.payload = payload;
    }

    static Frame read(DataInputStream in) throws IOException {
        byte[] header = new byte[16];
        in.readFully(header);
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int moduleId = b.getInt();
        int clientId = b.getShort() & 0xFFFF;
        b.getShort();
        int type = b.getShort() & 0xFFFF;
        int size = b.getShort() & 0xFFFF;
        byte[] payload = new byte[size];
        in.readFully(payload);
        in.readByte();
        return new Frame(moduleId, clientId, type, payload);
    }

    void write(OutputStream out) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(16 + payload.length + 1).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(moduleId).putShort((short) clientId).putShort((short) 3).putShort((short) type)
                .putShort((short) payload.length).putInt(0).put(payload).put((byte) 0);
        out.write(b.array());
        out.flush();
    }

    /** The payload as a little-endian buffer. */
    ByteBuffer data() {
        return ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The payload's text up to its NUL. */
    String text() {
        return text(ByteBuffer.wrap(payload), payload.length);
    }

    Frame reply(int replyType, byte[] replyPayload) {
        return new Frame(moduleId, clientId, replyType, replyPayload);
    }

    /** A type-2 error with its int32 code. */
    Frame error(int code) {
        return reply(2, Payload.create().i32(code).bytes());
    }

    Frame notAvailable() {
        return reply(4, new byte[0]);
    }

    static String text(ByteBuffer b, int size) {
        byte[] field = new byte[size];
        b.get(field);
        int end = 0;
        while (end < size && field[end] != 0) {
            end++;
        }
        return new String(field, 0, end, StandardCharsets.UTF_8);
    }

    static String utf16(ByteBuffer b, int size) {
        byte[] field = new byte[size];
        b.get(field);
        int end = 0;
        while (end + 1 < size && (field[end] != 0 || field[end + 1] != 0)) {
            end += 2;
        }
        return new String(field, 0, end, StandardCharsets.UTF_16LE);
    }
}
