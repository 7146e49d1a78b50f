/*
 * Wraps the system vibrator for an activity. The constructor looks the service up once and records
 * whether that succeeded. vibrate() then drives it and logs any failure instead of throwing.
 */
package com.valsavio.android.vibrate;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.valsavio.utility.LoggerPortal;

public class Vibrate
{
	private Activity _activity;
	private Vibrator _vibratorService;
	private boolean _isSupported;
	
	public boolean isSupported() { return _isSupported; }
	
	public Vibrate(Activity activity)
	{
		_activity = activity;
		
		// Stays false unless the service lookup below returns without an exception.
		_isSupported = false;
		
		try
		{
			_vibratorService = (Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE);
			_isSupported = true;
			
		}
		catch (Exception e)
		{
			LoggerPortal.print("Error: Vibrate not supported: " + e.toString());
		}
	}
	
	/**
	 * Any exception from the vibrator is caught and logged, so a failed call gives the caller no
	 * signal.
	 */
	public void vibrate(int milliseconds)
	{
		LoggerPortal.print("Vibrate:call");
		
		try
		{
			LoggerPortal.print("Vibrate:call duration = " + milliseconds);
			_vibratorService.vibrate(milliseconds);
		}
		catch(Exception ex)
		{
			LoggerPortal.print("Error Vibrate:call " + ex.toString());
		}
	}
}
