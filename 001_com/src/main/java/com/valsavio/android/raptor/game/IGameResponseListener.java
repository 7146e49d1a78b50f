/*
 * Callback receiving one game response, registered through IGameProxy.addResponseListener.
 */
package com.valsavio.android.raptor.game;

public interface IGameResponseListener {

    public void onGameResponse(IGameResponse resp);
}
