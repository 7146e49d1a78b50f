/*
 * Exposes CasinoInstall to the host plugin interface as named methods. Every handler decodes its
 * request text as JSON with Gson, calls the matching CasinoInstall method and returns the result
 * encoded as JSON. initialise must run before any handler is invoked, because it creates the
 * installer the handlers share. The plugin keeps no response data, so the data getters throw and
 * the response type is NONE.
 */
package com.valsavio.install;

import android.app.Activity;
import android.content.Context;

import com.valsavio.kezdet.helpers.KezdetInterfaceMap;
import com.valsavio.kezdet.interfaces.IInvokeMethod;
import com.valsavio.kezdet.interfaces.IPlugin;
import com.valsavio.kezdet.interfaces.IPluginCallback;
import com.google.gson.Gson;

public class CasinoInstallerPlugin implements IPlugin
{
	public static String TAG = "CasinoInstallerPlugin";
	
	private Gson _gson = new Gson();
	private CasinoInstall _installer;
	
	@Override
	public void initialise(Context context, Activity activity, IPluginCallback callback)
	{
		_installer = new CasinoInstall(context, activity);
	}

	@Override
	public byte[] getBinaryData() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException("This plugin does not support Binary data");
	}

	@Override
	public String getJSONData() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException("This plugin does not support JSON data");
	}

	@Override
	public EventDataResponseType getResponseType()
	{
		return EventDataResponseType.NONE;
	}
	
	@Override
	public void clearResponseData()
	{
	}
	
	@Override
	public void dispose()
	{
	}

	@Override
	public void registerMethods(KezdetInterfaceMap interfaceMap)
	{
		// The request must be a JSON string holding the file path, and the reply is a JSON true or
		// false.
		interfaceMap.put("install", new IInvokeMethod()
		{
			@Override
			public String invoke(String requestData)
			{
				String path = _gson.fromJson(requestData, String.class);
				
				return _gson.toJson(_installer.install(path), Boolean.class);
			}
		});
	
		interfaceMap.put("unknownSourceEnabled", new IInvokeMethod()
		{
			@Override
			public String invoke(String requestData)
			{
				return _gson.toJson(_installer.isUnknownSourcesEnabled(), Boolean.class);
			}
		});
		
		interfaceMap.put("showApplicationsActivity", new IInvokeMethod()
		{
			@Override
			public String invoke(String requestData)
			{
				return _gson.toJson(_installer.showApplicationsActivity(), Boolean.class);
			}
		});
		
		interfaceMap.put("getDirectory", new IInvokeMethod()
		{
			@Override
			public String invoke(String requestData)
			{
				// Gson yields an Integer that is unboxed here, so a JSON null request would throw
				// before getDirectory runs.
				int id = _gson.fromJson(requestData, Integer.class);
				
				return _gson.toJson(_installer.getDirectory(id), String.class);
			}
		});
		
		interfaceMap.put("moveToBackground", new IInvokeMethod()
		{
			@Override
			public String invoke(String requestData)
			{
				// nonRoot is unboxed when passed on, and this handler returns null because the
				// action has no result.
				Boolean nonRoot = _gson.fromJson(requestData, Boolean.class);
				_installer.moveToBackground(nonRoot);
				return null;
			}
		});
		
		interfaceMap.put("showActivityById", new IInvokeMethod()
		{
			@Override
			public String invoke(String requestData)
			{
				// An empty JSON string opens the application settings; any other value is used as
				// an activity class name.
				String activityName = _gson.fromJson(requestData, String.class);
				return _gson.toJson(_installer.showActivityById(activityName), Boolean.class);
			}
		});
	}
}
