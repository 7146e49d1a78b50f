/*
 * Holds one game entry with no setters. ThermometerResponse.parse fills it from three consecutive
 * little-endian ints, in module id, client id, value order.
 */
package com.valsavio.android.raptor.thermometer;

public class ThermometerClientData implements IThermometerData {
    private int mModuleId;
    private int mClientId;
    private int mValue;

    public ThermometerClientData(int moduleId, int clientId, int value) {
        mModuleId = moduleId;
        mClientId = clientId;
        mValue = value;
    }

    @Override
    public int getModuleId() {
        return mModuleId;
    }

    @Override
    public int getClientId() {
        return mClientId;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
