/*
 * Immutable holder for one ErrorPacketType; GameModule sends one to its game listeners when a game
 * error arrives.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.error.ErrorPacketType;

/**
 * Encapsulates an error received from a game module.
 * 
 */
public class GameErrorResponse implements IGameErrorResponse {

    private final ErrorPacketType mErrorCode;

    public GameErrorResponse(ErrorPacketType errorCode) {
        this.mErrorCode = errorCode;
    }

    @Override
    public ErrorPacketType getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        // Shows the numeric code from getValue followed by the constant's name.
        return String.format("GameErrorResponse ErrorCode= (%d) %s", mErrorCode.getValue(), mErrorCode);
    }

}
