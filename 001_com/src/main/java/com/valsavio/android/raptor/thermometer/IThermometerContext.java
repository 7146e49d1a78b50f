/*
 * Supplies the client language and server id that the hidden-games request sends.
 */
package com.valsavio.android.raptor.thermometer;

public interface IThermometerContext {

    String getClientLanguage();

    int getServerId();
}
