/*
 * Fills its map with Build properties under fixed display labels when setup runs, and adds a
 * release nickname derived from the API level. getType yields "system" because Info looks up this
 * class's own TYPE field by name.
 */
package com.valsavio.deviceinfo.components;

import android.annotation.TargetApi;
import android.os.Build;

public class SystemInfo extends Info {

    public static final String TYPE = "system";
    public static final String MODEL = "Model";
    public static final String MANUFACTURER = "Manufacturer";
    public static final String DEVICE = "Device";
    public static final String PRODUCT = "Product";
    public static final String BRAND = "Brand";
    public static final String OS_VERSION = "OS Version";
    public static final String OS_NAME = "OS Name";
    public static final String API_LEVEL = "API Level";
    public static final String BUILD_ID = "Build ID";
    public static final String FINGERPRINT = "Fingerprint";

    /**
     * Build values are copied as the device reports them, and the OS Name entry may hold null.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.DONUT)
    public void setup() {
        put(MODEL, Build.MODEL);
        put(MANUFACTURER, Build.MANUFACTURER);
        put(DEVICE, Build.DEVICE);
        put(PRODUCT, Build.PRODUCT);
        put(BRAND, Build.BRAND);
        put(OS_VERSION, Build.VERSION.RELEASE);
        put(OS_NAME, getAndroidVersionName());
        // SDK_INT is an int and is stored as text; for example, 19 becomes "19".
        put(API_LEVEL, String.valueOf(Build.VERSION.SDK_INT));
        put(BUILD_ID, Build.ID);
        put(FINGERPRINT, Build.FINGERPRINT);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private String getAndroidVersionName() {
        final String androidOS;

        // Each branch tests SDK_INT for equality with named levels, not a range.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
            androidOS = "Eclair";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
            androidOS = "Froyo";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
            androidOS = "Gingerbread";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1 ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            androidOS = "Honeycomb";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            androidOS = "Ice Cream Sandwich";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            androidOS = "Jelly Bean";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            androidOS = "Kit Kat";
        } else {
            // Any level outside the listed ones, whether older or newer, gives null, which setup
            // stores as the OS Name value.
            androidOS = null;
        }

        return androidOS;
    }
}
