/*
 * One game entry from a thermometer response: module id, client id and value.
 */
package com.valsavio.android.raptor.thermometer;

public interface IThermometerData {
    int getClientId();

    int getModuleId();

    int getValue();
}
