package com.valsavio.android.raptor;

public interface IRaptorConnectionContext {

  /**
   * Address used together with getPorts when connecting.
   */
  String getGamingServerAddress();

  /**
   * I am an array of ports that will be used when trying to connect.
   * @return a non-null array of tcp ports.
   */
  int[] getPorts();

  int getServerId();

  int getClientType();

  String getClientLanguage();
}
