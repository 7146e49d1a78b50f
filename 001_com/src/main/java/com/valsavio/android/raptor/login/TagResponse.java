/*
 * Base class for incoming tags. read takes the header, rejects a tag type that differs from the
 * one given at construction, and then hands the rest to the subclass's readData. When a header is
 * passed to the constructor, read skips parsing and checks that header instead. Callers that have
 * already parsed the header themselves call readData directly.
 */
package com.valsavio.android.raptor.login;

import java.io.IOException;

import okio.BufferedSource;

public abstract class TagResponse {
    private final int mExpectedTagType;
    /**
     * Only the two-argument constructor sets this flag, so each read on an instance built without
     * a header parses a fresh header.
     */
    private boolean mHeaderHasBeenRead = false;
    private TagHeader mHeader;

    protected TagResponse(final int tagType) {
        mExpectedTagType = tagType;
    }

    protected TagResponse(final int tagType, final TagHeader header) {
        this(tagType);
        mHeader = header;
        mHeaderHasBeenRead = true;
    }

    public void read(final BufferedSource source) throws IOException {
        readHeader(source);

        // The header bytes are already consumed when this check throws IllegalArgumentException,
        // but no data bytes have been read yet.
        if (mHeader.getTagType() != mExpectedTagType) {
            throw new IllegalArgumentException(
                    String.format("Expected tag type %d, but was %d",
                            mExpectedTagType, mHeader.getTagType()));
        }

        readData(source);
    }

    private void readHeader(final BufferedSource source) throws IOException {
        if (!mHeaderHasBeenRead) {
            // Requires all 8 header bytes before parsing, so a truncated header throws
            // EOFException.
            source.require(TagHeader.sizeOf());
            mHeader = TagHeader.parse(source);
        }
    }

    public abstract void readData(final BufferedSource source) throws IOException;
}
