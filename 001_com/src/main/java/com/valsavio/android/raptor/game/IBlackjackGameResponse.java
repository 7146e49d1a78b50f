package com.valsavio.android.raptor.game;

/**
 * Façade interface for a Blackjack game response.
 * 
 */
public interface IBlackjackGameResponse {
    /**
     * Type resolved from the response's packet value.
     */
    BlackjackPacketType getPacketType();
}
