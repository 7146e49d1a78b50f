/*
 * Bundles display metrics, build constants, telephony values and the secure Android ID for the
 * given activity, all read once in the constructor.
 */
package com.valsavio.android.device;

import android.app.Activity;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceInfo
{
	public DisplayMetrics	displayMetrics	= new DisplayMetrics();
	public BuildInfo		buildInfo;
	public TelephonyInfo	telephonyInfo;
	public String			androidId;

	public DeviceInfo(Activity activity)
	{
		// getMetrics fills the existing displayMetrics object in place, which is why the field is
		// created up front.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		telephonyInfo	= new TelephonyInfo(activity);
		buildInfo		= new BuildInfo();
		androidId		= Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID); 
	}
}
