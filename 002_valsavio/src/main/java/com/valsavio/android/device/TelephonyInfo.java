/*
 * Reads telephony and SIM values from TelephonyManager into public fields when an instance is
 * built. Each field is named after the getter whose result it holds. A missing permission stops
 * the reading partway rather than failing the caller.
 */
package com.valsavio.android.device;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.valsavio.utility.LoggerPortal;

public class TelephonyInfo
{
    public String	getLine1Number;
    public int		getCallState;
    public int		getDataActivity;
    public int		getDataState;
    public String	getDeviceId;
    public String	getDeviceSoftwareVersion;
    public String	getNetworkCountryIso;
    public String	getNetworkOperatorName;
    public String	getNetworkOperator;
    public int		getNetworkType;
    public String	getSimCountryIso;
    public String	getSimOperator;
    public String	getSimOperatorName;
    public String	getSimSerialNumber;
    public int		getSimState;
    public String	getSubscriberId;
    public String	getVoiceMailAlphaTag;
    public String	getVoiceMailNumber;
    public boolean	isNetworkRoaming;
	
	public TelephonyInfo(Activity activity)
	{
		// Reads run in order, so if one getter throws SecurityException, fields assigned before it
		// keep their values and the rest stay at their defaults: null for strings, 0 for ints,
		// false for the roaming flag.
		try
		{
	        TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	        
	        getLine1Number			= telephonyManager.getLine1Number();
	        getCallState			= telephonyManager.getCallState();
	        getDataActivity			= telephonyManager.getDataActivity();
	        getDataState			= telephonyManager.getDataState();
	        getDeviceId				= telephonyManager.getDeviceId();
	        getDeviceSoftwareVersion= telephonyManager.getDeviceSoftwareVersion();
	        getNetworkCountryIso	= telephonyManager.getNetworkCountryIso();
	        getNetworkOperatorName	= telephonyManager.getNetworkOperatorName();
	        getNetworkOperator		= telephonyManager.getNetworkOperator();
	        getNetworkType			= telephonyManager.getNetworkType();
	        getSimCountryIso		= telephonyManager.getSimCountryIso();
	        getSimOperator			= telephonyManager.getSimOperator();
	        getSimOperatorName		= telephonyManager.getSimOperatorName();
	        getSimSerialNumber		= telephonyManager.getSimSerialNumber();
	        getSimState				= telephonyManager.getSimState();
	        getSubscriberId			= telephonyManager.getSubscriberId();
	        getVoiceMailAlphaTag	= telephonyManager.getVoiceMailAlphaTag();
	        getVoiceMailNumber		= telephonyManager.getVoiceMailNumber();
	        isNetworkRoaming		= telephonyManager.isNetworkRoaming();
		}
		catch (SecurityException e)
        {
            LoggerPortal.print("Error: Missing permission required for Telephony Manager: " + e.getMessage());
        }
	}
}
