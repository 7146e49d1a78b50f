/*
 * Builds the category map in init and fills each entry by calling its setup. Only the system
 * category is registered, so get returns null for every other type.
 */
package com.valsavio.deviceinfo;

import com.valsavio.deviceinfo.components.Info;
import com.valsavio.deviceinfo.components.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class DeviceInfoImpl implements DeviceInfo {

    private Map<DeviceInfoType, Info> mMap = new HashMap<DeviceInfoType, Info>();

    @Override
    public void init() {
        mMap.put(DeviceInfoType.SYSTEM, new SystemInfo());
        // setup runs after all entries are registered, so each Info is filled once per init.
        setup();
    }

    @Override
    public Info get(DeviceInfoType type) {
        return mMap.get(type);
    }

    private void setup() {
        for (Info info : mMap.values()) {
            info.setup();
        }
    }

}
