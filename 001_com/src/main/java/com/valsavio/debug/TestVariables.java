/*
 * Keeps a process-wide map of string test variables loaded from XML, plus an enabled switch that
 * callers toggle. load opens a file and passes it to parse, which merges the parsed entries into
 * the static map without replacing keys that are already present, so the first source to define a
 * key wins. Lookups read that shared map directly, and nothing here clears it.
 */
package com.valsavio.debug;

import com.valsavio.logging.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class TestVariables {

	private static final String TAG = "TestVariables";

	public static final String FILE_NAME = "TestVariables.xml";

	private static HashMap<String, String> sTestVariables = new HashMap<String, String>();
	private static boolean sEnabled = true;
	/**
	 * Becomes true once any parse leaves the map non-empty, and nothing here sets it back to
	 * false.
	 */
	private static boolean sTestVariablesExist = false;

	public static boolean load(File variablesFilePath) {
		boolean exist;
		try {
			InputStream is = new BufferedInputStream(new FileInputStream(variablesFilePath));
			parse(is);
			is.close();
			// Reports whether the map holds any variables at all, not whether this file added
			// some.
			exist = sTestVariablesExist;
		}
		catch (IOException e) {
            // A missing or unreadable file is logged and gives false.
            Log.e(TAG, e.getMessage());
            exist = false;
        }

		return exist;
	}

	public static void parse(InputStream available) {
		TestVariablesXmlParser parser = new TestVariablesXmlParser();
        try {        	
        	HashMap<String, String> testVariables = parser.parse(available);        	
        	addMaps(testVariables, sTestVariables);
        }
        catch (XmlPullParserException e)
        {        	
        	Log.e("Test Variables Failed to Enumerate. " + e.getMessage());
        }
        catch (IOException e)
        {
        	Log.e("Test Variables Failed to Enumerate." + e.getMessage());
        }
        catch (Exception e)
        {
        	Log.e("Test Variables Failed." + e.getMessage());
        }
        // This check runs even after a failed parse, so variables loaded earlier still keep the
        // flag true.
        if(sTestVariables.size() > 0)
        {
        	sTestVariablesExist = true;
        }
		
	}

	public static void disable() {
		sEnabled = false;		
	}

	public static void enable() {
		sEnabled = true;		
	}
	
	public static boolean isEnabled() {
		return sEnabled;
	}
	
	public static boolean hasTestVariable(String key)
	{		
		return sTestVariables.containsKey(key);
	}
	
	public static String getTestVariable(String key)
	{
		if(sTestVariables.containsKey(key))
		{
			return sTestVariables.get(key);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Copies only keys not already in toMap; for example, existing {a=1} plus parsed {a=2, b=3}
	 * gives {a=1, b=3}.
	 */
	private static void addMaps(HashMap<String, String> fromMap, HashMap<String, String> toMap) {
		Map<String, String> temp = new HashMap<String, String>(fromMap);
		temp.keySet().removeAll(toMap.keySet());
		toMap.putAll(temp);
	}

}
