/*
 * Contract for a store of device facts keyed by category; init must run before get returns
 * anything.
 */
package com.valsavio.deviceinfo;

import com.valsavio.deviceinfo.components.Info;

public interface DeviceInfo {

    void init();

    Info get(DeviceInfoType deviceInfoType);

}
