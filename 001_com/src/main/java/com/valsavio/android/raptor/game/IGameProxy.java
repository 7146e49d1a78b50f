/*
 * Per-game handle for sending requests and registering response listeners; addResponseListener's
 * return type lets registrations be chained.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;

public interface IGameProxy {

    IGameProxy addResponseListener(IGameResponseListener gameResponseListener);

    void removeResponseListener(IGameResponseListener gameResponseListener);

    void send(IGameRequest gameRequest);

    ModuleIdentifier getGameId();

    void release();
}
