package com.valsavio.android.raptor.game;

/**
 * Interface for game requests in which implementations can be strategized depending on the packet structure expected
 * for the given module.
 * 
 */
public interface IGameRequest {
    // Marker interface.  No behavior here.
}
