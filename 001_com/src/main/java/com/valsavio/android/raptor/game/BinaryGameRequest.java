package com.valsavio.android.raptor.game;

/**
 * Encapsulates a binary game request that can be sent to a Raptor game module.
 * 
 */
public class BinaryGameRequest implements IBinaryGameRequest {

    /**
     * Creates a request with no data payload.
     *
     * @param packetType The packet type int.
     * @return The encapsulating request object.
     */
    public static IBinaryGameRequest createEmptyRequest(int packetType) {
        // A zero-length array rather than null keeps getData() and toString() from failing on
        // empty requests.
        return new BinaryGameRequest(packetType, new byte[0]);
    }

    private final int mPacketType;
    private final byte[] mData;

    /**
     * Creates an instance.
     *
     * @param packetType The type of request, i.e. action.
     * @param data The raw data payload for the request.
     */
    public BinaryGameRequest(int packetType, byte[] data) {
        mPacketType = packetType;
        // The array is stored as given, so later changes by the caller show up in the sent
        // payload.
        mData = data;
    }

    @Override
    public int getPacketType() {
        return mPacketType;
    }

    @Override
    public byte[] getData() {
        return mData;
    }

    @Override
    public String toString() {
        return String.format("Binary Request with PacketType=%d, Data.size=%d}", mPacketType, mData.length);
    }
}
