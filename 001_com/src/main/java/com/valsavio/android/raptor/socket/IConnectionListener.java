/*
 * Callbacks that RaptorSocket makes when a connection opens, closes or fails.
 */
package com.valsavio.android.raptor.socket;

public interface IConnectionListener {
    void onConnected();
    void onDisconnected();
    void onConnectionFailed(String reason);
}
