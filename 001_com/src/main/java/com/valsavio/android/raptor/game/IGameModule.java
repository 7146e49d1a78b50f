package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.IRequest;

/**
 * Abstracts the concept of a game module and facilitates sending requests.
 * <p/>
 * This interface provides the concept of sending requests through the game module and adding listeners to the module to
 * receive notifications when responses are generated for the game modules identifier.
 * 
 */
public interface IGameModule {

    void addGameListener(IGameListener gameListener);

    void removeGameListener(IGameListener gameListener);

    ModuleIdentifier getIdentifier();

    /**
     * Tears down the module's link to its socket.
     */
    void release();

    /**
     * Each module accepts only its own request subtype and throws otherwise.
     */
    void send(IGameRequest gameRequest);

    void sendRequest(IRequest request);
}
