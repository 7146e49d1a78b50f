/*
 * Tracks battery charge as a percentage by registering a receiver for battery-changed broadcasts
 * on the given activity. init must run before level or isSupported report real values, and dispose
 * unregisters the receiver afterwards.
 */
package com.valsavio.android.battery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valsavio.utility.LoggerPortal;

public class Battery
{
	public BroadcastReceiver batteryLevelReceiver;
	public int batteryLevel;
	public Boolean isSupported;
	private Context _activity;
	
	
	public Battery(Activity activity)
	{
		// -1 marks the level as unknown until a broadcast supplies one.
		batteryLevel = -1;
		isSupported = false;
		
		_activity = activity;
	}

	
	public void dispose()
	{
		// Skips unregistering when init never ran.
		if (batteryLevelReceiver != null)
		{
			_activity.unregisterReceiver(batteryLevelReceiver);
		}
	}
	
	
	public void init()
	{
		// Retrieve battery info.
		try
		{
			batteryLevelReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					int rawlevel = intent.getIntExtra("level", -1);
					int scale = intent.getIntExtra("scale", -1);
					int level = -1;
					
					// The level is scaled to a percentage with integer division, so level 45 on
					// scale 50 gives 90 and level 1 on scale 3 gives 33. A missing level or a
					// scale of 0 leaves it at -1.
					if (rawlevel >= 0 && scale > 0)
					{
						level = rawlevel * 100 / scale;
					}
					batteryLevel = level;

					LoggerPortal.print("BatteryInitialize:call:onReceive Battery Level Remaining: " + batteryLevel + "%");
				}
			};
			IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// Because the battery-changed broadcast is sticky, registerReceiver returns the
			// current intent if there is one. Non-null therefore means battery data exists, and
			// the receiver also gets that intent, so batteryLevel fills in without waiting for a
			// change.
			Intent value = _activity.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
			
			if(value != null)
			{
				isSupported = true;
			}
		}
		catch (Exception ex)
		{
			// If any exception occurs, it is logged and isSupported stays false.
			LoggerPortal.print("BatteryInitialize:call " + ex.getMessage());
		}
	}
	
	
	public boolean isSupported()
	{
		return isSupported;		
	}
	
	
	public int level()
	{
		return batteryLevel;
	}
}
