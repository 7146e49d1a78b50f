package com.valsavio.android.raptor.stream;

import com.valsavio.android.util.Guard;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

@ParametersAreNonnullByDefault
public class BytesUtility {
    private static Charset UTF16LE = Charset.forName("UTF-16LE");

    /**
     * Reads a zero-terminated UTF-8 string from a fixed-width field of maxByteCount bytes. The
     * whole field must already be buffered.
     */
    public static String readNullTerminatedUtf8(BufferedSource source, int maxByteCount) throws IOException {
        source.require(maxByteCount);
        Buffer valueBuffer = new Buffer();

        byte b = 0;
        // Stops at the first zero byte or at the field's end. Bytes after the terminator are not
        // added to the result.
        while (valueBuffer.size() < maxByteCount && (b = source.readByte()) != 0) {
            valueBuffer.writeByte(b);
        }

        // Skips the padding after the terminator, so a terminated value leaves the source at the
        // end of the field. For example, with maxByteCount 8 and "abc\0", 4 bytes are read and 8 -
        // 3 - 1 = 4 are skipped. A value that fills the field has no terminator and no padding.
        if (b == 0) {
            source.skip(maxByteCount - valueBuffer.size() - 1);
        }
        return valueBuffer.readUtf8();
    }

    public static byte[] writeNullTerminatedAnsiString(String str, int maxCharacters) {
        Buffer buffer = new Buffer();
        writeNullTerminatedAnsiString(buffer, str, maxCharacters);
        return buffer.readByteArray();
    }

    /**
     * Writes a field of exactly maxCharacters bytes. The padding count uses buffer.size(), so the
     * buffer must start empty.
     */
    public static void writeNullTerminatedAnsiString(Buffer buffer, String value, int maxCharacters) {
        Guard.againstNull(value, "value");
        Guard.againstNegative(maxCharacters, "maxLength");

        // One byte is kept for the terminator. For example, "en" with 8 gives 2 text bytes and 6
        // zero bytes.
        String trimmedValue = value.substring(0, Math.min(value.length(), maxCharacters - 1));
        buffer.writeUtf8(trimmedValue);

        int bytesLeft = (int)(maxCharacters - buffer.size());
        // The zero padding also serves as the terminator.
        buffer.write(new byte[bytesLeft]);
    }

    public static byte[] writeNullTerminatedUnicodeString(String str, int maxCharacters) {
        Buffer buffer = new Buffer();
        writeNullTerminatedUnicodeString(buffer, str, maxCharacters);
        return buffer.readByteArray();
    }

    /**
     * Writes UTF-16LE text padded with zeros to 2 * maxCharacters bytes. The buffer must start
     * empty.
     */
    public static void writeNullTerminatedUnicodeString(Buffer buffer, String value, int maxCharacters) {
        Guard.againstNull(value, "value");
        Guard.againstNegative(maxCharacters, "maxLength");

        // Keeps at most maxCharacters - 1 characters, so a terminator fits. For example, 8 keeps 7
        // characters (14 bytes), padded to 16 bytes.
        String str = value.substring(0, Math.min(value.length(), maxCharacters - 1));
        buffer.writeString(str, UTF16LE);

        int bytesLeft = (int)((2 * maxCharacters) - buffer.size());
        buffer.write(new byte[bytesLeft]);
    }

    /**
     * The output always has maxCharacters bytes. Positions past the hex text get 0 for both
     * nibbles.
     */
    public static byte[] fromHDDID(String str, int maxCharacters) {
        String hddId = ByteString.encodeUtf8(str).hex();
        hddId += "00";

        Buffer buffer = new Buffer();
        for (int i=0; i<maxCharacters; i++) {
            int high = 0;
            int low = 0;
            if (hddId.length() > i * 2) {
                high = Character.digit(hddId.charAt(i * 2), 16);
                low = Character.digit(hddId.charAt(i * 2 + 1), 16);
            }
            int value = (high << 4) + low;
            buffer.writeByte(value);
        }

        return  buffer.readByteArray();
    }

    /**
     * Returns src without its first reserved bytes. If reserved is larger than src.length, the
     * array allocation throws.
     */
    public static byte[] copy(byte[] src, int reserved) {
        byte[] buffer = new byte[src.length - reserved];
        for (int i=0; i<buffer.length; i++) buffer[i] = src[i + reserved];

        return buffer;
    }
}
