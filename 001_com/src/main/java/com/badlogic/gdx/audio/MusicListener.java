package com.badlogic.gdx.audio;

/**
 * Called back once a Music instance finishes playing.
 */
public abstract interface MusicListener
{
  public abstract void onCompletion(Music paramMusic);
}
