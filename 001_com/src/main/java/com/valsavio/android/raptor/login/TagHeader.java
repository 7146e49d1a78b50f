/*
 * An 8-byte header that precedes every TLV tag. It holds a 4-byte little-endian tag type, a 2-byte
 * little-endian data size and two zero padding bytes. parse reads one header from a stream and
 * write appends one to a Buffer, and both the request and the response tag classes depend on this
 * layout.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.util.OkioUtil;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

public class TagHeader {
    private int mTagType;
    private int mDataSize;

    private TagHeader() {
    }

    public TagHeader(final int tagType, final short dataSize) {
        mTagType = tagType;
        mDataSize = dataSize;
    }

    public static TagHeader parse(final BufferedSource source) throws IOException {
        final TagHeader self = new TagHeader();
        self.read(source);
        return self;
    }

    public static int sizeOf() {
        return 8;
    }

    public int getTagType() {
        return mTagType;
    }

    public int getDataSize() {
        return mDataSize;
    }

    public void read(final BufferedSource source) throws IOException {
        mTagType = source.readIntLe();
        mDataSize = source.readShortLe();
        // Skips the two padding bytes so the source sits at the first byte of the tag's data.
        source.skip(2);
    }

    @Deprecated
    public void read(final byte[] data) throws IOException {
        read(OkioUtil.source(data));
    }

    Buffer write(final Buffer buffer) {
        buffer.writeIntLe(mTagType);
        // Only the low 16 bits of mDataSize are written, mirroring the 2-byte field that read
        // consumes.
        buffer.writeShortLe(mDataSize);
        buffer.writeByte(0);
        buffer.writeByte(0);
        return buffer;
    }

    @Deprecated
    public byte[] build() {
        final Buffer buffer = new Buffer();
        write(buffer);
        return buffer.readByteArray();
    }

    @Deprecated
    public static byte[] buildHeader(final int tagType, final short dataSize) {
        final TagHeader tagHeader = new TagHeader(tagType, dataSize);
        return tagHeader.build();
    }
}
