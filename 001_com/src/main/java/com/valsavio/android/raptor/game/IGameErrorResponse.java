package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.error.ErrorPacketType;

/**
 * Encapsulates an error received from a game module.
 * 
 */
public interface IGameErrorResponse extends IGameResponse {
    /**
     * Error code carried to game listeners.
     */
    ErrorPacketType getErrorCode();
}
