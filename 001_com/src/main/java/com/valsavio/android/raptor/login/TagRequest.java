/*
 * Base class for outgoing tags. The header is fixed at construction from the tag type and data
 * size, and write emits that header followed by the subclass's data into one Buffer. The size
 * passed in should match the number of bytes that writeData produces.
 */
package com.valsavio.android.raptor.login;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public abstract class TagRequest {
    private final TagHeader mHeader;

    protected TagRequest(final int tagType, final short dataSize) {
        mHeader = new TagHeader(tagType, dataSize);
    }

    protected TagHeader getHeader() {
        return mHeader;
    }

    public void write(final Buffer buffer) {
        // The header must come first, because a reader parses the 8 header bytes before the data.
        writeHeader(buffer);
        writeData(buffer);
    }

    protected void writeHeader(final Buffer buffer) {
        mHeader.write(buffer);
    }

    @Deprecated
    public byte[] build() {
        final Buffer buffer = new Buffer();
        write(buffer);
        return buffer.readByteArray();
    }

    protected abstract void writeData(Buffer buffer);
}
