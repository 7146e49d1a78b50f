/*
 * Wraps one game module so callers can send it requests and hear its responses. The constructor
 * registers the proxy as the module's game listener, onGamePacket passes each response to every
 * registered response listener, and release or dispose detaches from the module and releases it.
 * After dispose the module reference is null, so send and getGameId then throw
 * NullPointerException.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.raptor.game.IGameListener;
import com.valsavio.android.raptor.game.IGameModule;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IGameResponse;
import com.valsavio.android.raptor.game.IGameResponseListener;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.ListenerSet;

/**
 * I provide a proxy to an IGameModule and pass its responses on to my response listeners.
 */
class GameProxy implements IGameProxy, IGameListener {

  /**
   * Filled by addResponseListener, read on each onGamePacket, and emptied by dispose.
   */
  private final IListenerSet<IGameResponseListener> mResponseListeners = new ListenerSet<IGameResponseListener>();
  private IGameModule mGame;
  private boolean disposed = false;

  GameProxy(IGameModule game) {
    mGame = game;
    game.addGameListener(this);
  }

  @Override
  public ModuleIdentifier getGameId() {
    return mGame.getIdentifier();
  }

  @Override
  public void send(IGameRequest request) {
    mGame.send(request);
  }

  @Override
  public IGameProxy addResponseListener(IGameResponseListener responseListener) {
    mResponseListeners.addListener(responseListener);
    return this;
  }

  @Override
  public void removeResponseListener(IGameResponseListener responseListener) {
    mResponseListeners.removeListener(responseListener);
  }

  @Override
  public void release() {
    dispose();
  }

  /**
   * I am called to release any resources held by this object.
   */
  public void dispose() {
    // The flag lets a second dispose call skip unregistering and releasing the module again; the
    // reference is still nulled either way.
    if (!disposed) {
      mResponseListeners.clear();
      // Unregistering before release means the module no longer delivers packets to this proxy
      // once it is released.
      mGame.removeGameListener(this);
      mGame.release();
      disposed = true;
    }
    mGame = null;
  }

  @Override
  public void onGamePacket(ModuleIdentifier gameId, final IGameResponse gameResponse) {
    // The game id is not checked because each proxy listens to only the one module it wraps.
    mResponseListeners.notifyListeners(new INotifiable<IGameResponseListener>() {
      @Override
      public void notify(IGameResponseListener listener) throws Exception {
        listener.onGameResponse(gameResponse);
      }
    });
  }
}
