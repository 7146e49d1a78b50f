/*
 * Makes device queries and vibration available to the host plugin framework through named handlers
 * that return JSON. initialise keeps the activity, creates the Vibrate and Battery helpers and
 * starts the battery listener. The battery and vibrator objects last across calls, while the
 * memory, CPU, device and keyboard info objects are built fresh on each call. Gson serialises
 * those info objects whole, so their fields set the shape of the JSON. dispose releases the
 * battery receiver, which is the only cleanup done here.
 */
package com.valsavio.android;

import android.app.Activity;
import android.content.Context;

import com.valsavio.android.battery.Battery;
import com.valsavio.android.device.CpuInfo;
import com.valsavio.android.device.DeviceInfo;
import com.valsavio.android.device.KeyboardInfo;
import com.valsavio.android.device.MemInfo;
import com.valsavio.android.vibrate.Vibrate;
import com.valsavio.kezdet.helpers.KezdetInterfaceMap;
import com.valsavio.kezdet.interfaces.IInvokeMethod;
import com.valsavio.kezdet.interfaces.IPlugin;
import com.valsavio.kezdet.interfaces.IPluginCallback;
import com.google.gson.Gson;

public class AndroidInfoPlugin implements IPlugin {
	private Activity _activity;
	private Battery _battery;
	private Vibrate _vibrator;
	private Gson _gson = new Gson();
	
	public static String TAG = "AndroidInfoPlugin";
	
    public void initialise(Context context, Activity activity, IPluginCallback callback)
    {
    	_activity = activity;
       	// The activity is handed to the helpers before they are used, because the handlers reach
       	// the vibrator and battery only through these fields.
       	_vibrator = new Vibrate(_activity);
       	
    	_battery = new Battery(_activity);
        // init registers the broadcast receiver. Without it, batterySupported stays false and
        // batteryLevel stays -1 from the constructor defaults.
        _battery.init();
    }
    

	public byte[] getBinaryData() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("This plugin does not support Binary data");
	}

	public String getJSONData() throws UnsupportedOperationException 
	{
		throw new UnsupportedOperationException("This plugin does not support JSON data");
	}

	public EventDataResponseType getResponseType() {
		return EventDataResponseType.NONE;
	}

	public void clearResponseData() 
    {
	}

    @Override
    public void dispose() 
    {
    	_battery.dispose();
    }
    
    
    public void registerMethods(KezdetInterfaceMap methodMap) {

        methodMap.put("batterySupported", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		// Returns false unless init registered the receiver and got back a current battery
        		// intent.
        		return _gson.toJson(_battery.isSupported(), Boolean.class);
        	}
        });

        
        methodMap.put("batteryLevel", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		// Returns a percentage, or -1 if no broadcast has arrived yet or the level and
        		// scale extras were unusable.
        		return _gson.toJson(_battery.level(), Integer.class);
        	}
        });

        
        methodMap.put("memoryInfo", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		// A new MemInfo is built for each call, and Gson turns all of its serialisable
        		// fields into a JSON object.
        		MemInfo mi = new MemInfo(_activity);
        		return _gson.toJson(mi);
        	}
        });


        methodMap.put("cpuInfo", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		// CpuInfo needs no context, and like the other info objects it is serialised
        		// whole.
        		CpuInfo ci = new CpuInfo();
        		return _gson.toJson(ci);
        	}
        });

        methodMap.put("deviceInfo", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		DeviceInfo di = new DeviceInfo(_activity);
        		return _gson.toJson(di);
        	}
        });

        
        methodMap.put("vibrateSupported", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		return _gson.toJson(_vibrator.isSupported(), Boolean.class);
        	}
        });
        
        methodMap.put("vibrate", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		// Expects a bare JSON integer such as 500, which becomes vibrate(500).
        		Integer duration = _gson.fromJson(jsonArguments, Integer.class);
        		_vibrator.vibrate(duration);

        		return null;
        	}
        });
        
        
        methodMap.put("keyboardInfo", new IInvokeMethod() {
        	public String invoke(String jsonArguments) 
        	{
        		KeyboardInfo ki = new KeyboardInfo(_activity);
        		// Only the keyboardID field is returned, encoded as a JSON string, not the whole
        		// KeyboardInfo object.
        		return _gson.toJson(ki.keyboardID, String.class);
        		
        	}
        });
	}
}
