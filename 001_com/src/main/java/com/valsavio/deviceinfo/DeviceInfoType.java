/*
 * Lists the device info categories that DeviceInfo.get accepts as keys.
 */
package com.valsavio.deviceinfo;

public enum DeviceInfoType {
    SYSTEM, CAMERA, DISPLAY, FEATURES, GRAPHICS, MEMORY, SENSOR, CODEC
}
