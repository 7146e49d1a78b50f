/*
 * Incoming packet held as an already parsed ClientHeader and an immutable copy of its payload
 * bytes. Callers read the payload either as a fresh byte array or as a stream through source. Two
 * responses are equal when their headers and payload bytes both match.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.util.OkioUtil;

import javax.annotation.Nonnull;

import okio.BufferedSource;
import okio.ByteString;

public class RealResponse implements IBufferedResponse {
    private final ClientHeader mClientHeader;
    private final ByteString mData;

    public RealResponse(@Nonnull ClientHeader header, @Nonnull byte[] data) {
        mClientHeader = header;
        // ByteString.of copies the array, so later changes to the caller's array do not alter this
        // response.
        mData = ByteString.of(data);
    }

        @Override
        public int getPacketType() {
            return getHeader().getPacketType();
        }

    @Override
    public byte[] getData() {
        // Returns a new copy on each call, so callers may modify the result without affecting the
        // stored bytes.
        return mData.toByteArray();
    }

    @Override
    public IClientHeader getHeader() {
        return mClientHeader;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof RealResponse))
            return false;
        RealResponse that = (RealResponse) o;
        if (!mClientHeader.equals(that.mClientHeader))
            return false;
        return mData.equals(that.mData);

    }

    @Override
    public int hashCode() {
        int result = mClientHeader.hashCode();
        result = 31 * result + mData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return String.format(
                "RawResponse for %s (PacketType=%d)",
                mClientHeader.getIdentifier(),
                mClientHeader.getPacketType()
        );
    }

    @Override
    public BufferedSource source() {
        // Each call returns a new source over the same stored bytes, so reading one source does
        // not consume another.
        return OkioUtil.source(mData);
    }
}
