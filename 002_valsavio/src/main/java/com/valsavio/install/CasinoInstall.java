/*
 * Carries out device-side actions for an activity: prompting installation of a package file,
 * reading the unknown-sources setting, opening settings or other activities, resolving public
 * storage folders and moving the task to the background. Each action that starts an activity
 * reports success as a Boolean rather than throwing.
 */
package com.valsavio.install;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import com.valsavio.utility.Logger;

import java.io.File;

public class CasinoInstall
{
	public CasinoInstall(Context context, Activity activity)
	{
		_activity = activity;
	}

	/**
	 * Returns false without starting anything when no file exists at path, or when no activity can
	 * handle the view intent.
	 */
	public Boolean install(String path)
	{
		Logger.print("CasinoInstallerInstall:install path=" + path);
		
		Boolean success = false;
		
		File installer = new File(path);
        if(installer.exists())
        {
            Uri uri = Uri.fromFile(installer);
    		// The MIME type is looked up from the file's extension, so the type handed to the
    		// viewer depends on the file name.
    		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()); 
    		String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension); 
    		Intent promptInstall = new Intent(Intent.ACTION_VIEW)
    			.setDataAndType(uri, mimetype);
    		
            try
            {
            	_activity.startActivity(promptInstall);
            	success = true;
            }
            catch(ActivityNotFoundException e)
            {
            	Logger.print(e.getMessage());
            }        
        }

        return success;
	}
	
	public Boolean isUnknownSourcesEnabled()
	{
		ContentResolver contentRes = _activity.getBaseContext().getContentResolver();
		// Starts at 1 so that a missing setting still reports enabled; a stored value of 0 gives
		// false.
		int unknownSources = 1;
		try
		{
			unknownSources = Settings.Secure.getInt(contentRes, Settings.Secure.INSTALL_NON_MARKET_APPS);
			Logger.print("CasinoInstallerUnknownSourceEnabled:isUnknownSourcesEnabled unknownsources = " + unknownSources);
		}
		catch(Settings.SettingNotFoundException e)
		{
			Logger.print(e.getMessage());
		}
		
		// Any non-zero value counts as enabled, for example 1 gives true.
		return unknownSources != 0;
	}
	
	public Boolean showApplicationsActivity()
	{
		Logger.print("CasinoInstallerApplicationsSettings:showApplicationsActivity");
		
		Boolean success = false;
		
		try
		{
			_activity.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
			success = true;
		}
		catch(ActivityNotFoundException e)
		{
			Logger.print(e.getMessage());
		}  
		
		return success;
	}
	
	/**
	 * For example, id 102 gives index 2, which is DIRECTORY_DOWNLOADS and returns the public
	 * Downloads folder path. An id below 100 or above 108 falls outside the enum and makes the
	 * array lookup throw.
	 */
	public String getDirectory(int id)
	{
		// Directory ids are numbered from DIRECTORY_ID_OFFSET in Storage order
		Storage storage = Storage.values()[id - DIRECTORY_ID_OFFSET];
		
		String result = "";
		
		switch (storage)
		{
			case DIRECTORY_ALARMS:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).getAbsolutePath();
				break;
			case DIRECTORY_DCIM:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
				break;
			case DIRECTORY_DOWNLOADS:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
				break;
			case DIRECTORY_MOVIES:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
				break;
			case DIRECTORY_MUSIC:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
				break;
			case DIRECTORY_NOTIFICATIONS:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).getAbsolutePath();
				break;
			case DIRECTORY_PICTURES:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
				break;
			case DIRECTORY_PODCASTS:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).getAbsolutePath();
				break;
			case DIRECTORY_RINGTONES:
				result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getAbsolutePath();
				break;
		}
		
		return result;
	}
	
	/**
	 * moveTaskToBack is given nonRoot as is, so the activity's position in its task decides
	 * whether anything moves.
	 */
	public void moveToBackground(boolean nonRoot)
	{
		_activity.moveTaskToBack(nonRoot);
	}
	
	/**
	 * A null id makes the equals call throw inside the try, so it returns false like any other
	 * failure.
	 */
	public Boolean showActivityById(String id)
	{
		Boolean success = false;
		
		try
		{
			// An empty id opens the application settings.
			Intent intent = new Intent(id.equals("") ? Settings.ACTION_APPLICATION_SETTINGS : Intent.ACTION_MAIN);
			if (!id.equals("")) {
				// A non-empty id is taken as a class name inside a fixed application package and
				// opened with ACTION_MAIN.
				intent.setClassName("air.com.valsavio.sundae", id);
			}
			_activity.startActivity(intent);
			success = true;
		}
		catch(Exception e)
		{
		}
		  
		return success;
	}
	
	/**
	 * The declaration order sets the ids: the first constant is id 100, the last is id 108.
	 */
	private enum Storage
	{
		DIRECTORY_ALARMS, 
		DIRECTORY_DCIM, 
		DIRECTORY_DOWNLOADS, 
		DIRECTORY_MOVIES, 
		DIRECTORY_MUSIC, 
		DIRECTORY_NOTIFICATIONS, 
		DIRECTORY_PICTURES, 
		DIRECTORY_PODCASTS, 
		DIRECTORY_RINGTONES
	}
	
	private static final int DIRECTORY_ID_OFFSET = 100;
	
	private Activity _activity;
}
