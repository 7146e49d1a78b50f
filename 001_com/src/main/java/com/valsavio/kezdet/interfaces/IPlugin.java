/*
 * Defines a plugin the host loads. The host initialises it with an Android context, an activity
 * and an event callback. The plugin adds its methods to a shared map and returns response data in
 * the form its response type names.
 */
package com.valsavio.kezdet.interfaces;

import android.app.Activity;
import android.content.Context;

import com.valsavio.kezdet.helpers.KezdetInterfaceMap;

public interface IPlugin {
  /**
   * Tells callers which data getter to use; both getters declare UnsupportedOperationException.
   */
  enum EventDataResponseType {
    NONE,
    BINARY,
    JSON,
  }

  EventDataResponseType getResponseType();

  void initialise(Context context, Activity activity, IPluginCallback callback);

  void registerMethods(KezdetInterfaceMap methods);

  void dispose();

  void clearResponseData();

  String getJSONData() throws UnsupportedOperationException;

  byte[] getBinaryData() throws UnsupportedOperationException;
}
