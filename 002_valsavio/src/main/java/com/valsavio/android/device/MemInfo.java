/*
 * Takes a one-time reading of system memory through ActivityManager; the fields do not change
 * after the constructor returns.
 */
package com.valsavio.android.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public class MemInfo
{
	public long		availMem;
	public boolean	lowMemory;
	public long		threshold;
	
    public MemInfo(Activity activity)
    {
        ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo writes into the MemoryInfo passed in, so its values are copied out only
        // after this call.
        activityManager.getMemoryInfo(memInfo);
        
        availMem = memInfo.availMem;
        lowMemory = memInfo.lowMemory;
        threshold = memInfo.threshold;
    }
}
