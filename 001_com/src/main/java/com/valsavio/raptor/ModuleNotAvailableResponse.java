/*
 * Holds a single module id, which GamePlugin and RaptorMessageListener serialize with Gson and
 * dispatch as an onModuleNotAvailable status event.
 */
package com.valsavio.raptor;

public class ModuleNotAvailableResponse {

	/******************************************************************
	 * 
	 * Private Fields
	 * 
	 ******************************************************************/

	private int mModuleId;

	/******************************************************************
	 * 
	 * Public Methods
	 * 
	 ******************************************************************/

	public int getModuleId() {
		return mModuleId;
	}

	/**
	 * With the Gson built by RaptorNativeExtension, this field is written to JSON as moduleId.
	 */
	public void setModuleId(int value) {
		mModuleId = value;
	}
}
