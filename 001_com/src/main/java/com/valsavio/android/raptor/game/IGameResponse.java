package com.valsavio.android.raptor.game;

/**
 * Interface for game responses in which implementations can be strategized depending on the packet structure expected
 * for the given module.
 * 
 */
public interface IGameResponse {
    // Marker interface.  No behavior here.
}
