package com.valsavio.android.raptor.game;

/**
 * Façade for a binary response received from a binary-based game.
 * 
 */
public interface IBinaryGameResponse extends IGameResponse {

    /**
     * The raw packet type, passed on without any lookup.
     */
    int getPacketType();

    byte[] getData();

}
