package com.valsavio.android.raptor.game;

/**
 * Interface for binary game requests in the case where the packet type is required.
 * 
 */
public interface IBinaryGameRequest extends IGameRequest {
    /**
     * Packet type and payload go directly into the outgoing binary request.
     */
    int getPacketType();
    byte[] getData();
}
