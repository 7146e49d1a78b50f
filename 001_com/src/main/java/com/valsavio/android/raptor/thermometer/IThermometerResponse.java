/*
 * Parsed thermometer response, exposing its response type, its game entries and an XML rendering.
 */
package com.valsavio.android.raptor.thermometer;

import java.util.ArrayList;

public interface IThermometerResponse {
    int getPacketType();

    ArrayList<IThermometerData> getResponseData();

    String toXml();
}
