/*
 * Receives a named event with its string data, raised by a plugin.
 */
package com.valsavio.kezdet.interfaces;

public interface IPluginCallback {
  void onPluginCallback(String event, String data);
}
