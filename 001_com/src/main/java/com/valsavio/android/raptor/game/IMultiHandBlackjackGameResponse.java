package com.valsavio.android.raptor.game;

/**
 * Façade interface for a Multi-Hand Blackjack game response.
 * 
 */
public interface IMultiHandBlackjackGameResponse {
    /**
     * Type resolved from the response's packet value.
     */
    MultiHandBlackjackPacketType getPacketType();
}
