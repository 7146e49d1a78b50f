package com.valsavio.android.raptor.game;

import okio.ByteString;

/**
 * Encapsulates a binary packet received from a game module.
 * 
 */
public class BinaryGameResponse implements IBinaryGameResponse {

    private final int mPacketType;
    private final ByteString mData;

    /**
     * Constructs the object with the given packet type and data payload.
     *
     * @param packetType The integer identifier for the type of response indicating the action taken.
     * @param data The raw data payload.
     */
    public BinaryGameResponse(int packetType, byte[] data) {
        mPacketType = packetType;
        // The bytes are held in an immutable ByteString, so the caller's array is not shared with
        // this response.
        mData = ByteString.of(data);
    }

    @Override
    public int getPacketType() {
        return mPacketType;
    }

    @Override
    public byte[] getData() {
        // A fresh array is returned on each call, so callers cannot alter the stored payload.
        return mData.toByteArray();
    }

    @Override
    public String toString() {
        // Only the payload appears here, as Base64; the packet type is not shown.
        return mData.base64();
    }

}
