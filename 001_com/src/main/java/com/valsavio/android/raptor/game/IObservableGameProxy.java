/*
 * Exposes a game's XML responses as an RxJava Observable, alongside sending requests, disposing,
 * and access to the underlying IGameProxy.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;

import rx.Observable;

public interface IObservableGameProxy {

    // TODO: avoid exposing baseProxy
    IGameProxy getBaseProxy();
    Observable<IXmlGameResponse> gameResponses();
    void send(IGameRequest gameRequest);
    void dispose();
    ModuleIdentifier getGameId();
}
