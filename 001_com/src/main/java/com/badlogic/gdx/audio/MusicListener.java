/*
 * Callback interface whose single method receives a Music instance on completion.
 */
package com.badlogic.gdx.audio;

public interface MusicListener
{
  public void onCompletion(Music music);
}
