package com.valsavio.raptor;

/**
 * The information about the device we're playing on
 *
 */
public class MachineInformation {

	/******************************************************************
	 * 
	 * Private Fields
	 * 
	 ******************************************************************/
	
	private boolean mIsTablet;
	
	/**
	 * All string fields stay null until their setters run, and Gson omits null fields by default.
	 */
	private String mBrand;

	private String mMarketingName;

	private String mModel;

	private String mOsName;

	private String mOsVersion;

	/******************************************************************
	 * 
	 * Public Methods
	 * 
	 ******************************************************************/

	/**
	 * Returns the brand of the device program is running on
	 */
	public String getBrand() {
		return mBrand;
	}

	/**
	 * Set device brand
	 */
	public void setBrand(String brand) {
		this.mBrand = brand;
	}

	/**
	 * Get marketing name
	 */
	public String getMarketingName() {
		return mMarketingName;
	}

	/**
	 * Set marketing name
	 */
	public void setMarketingName(String marketingName) {
		this.mMarketingName = marketingName;
	}

	/**
	 * Returns the model of the device program is running on
	 */
	public String getModel() {
		return mModel;
	}

	/**
	 * Set model
	 */
	public void setModel(String model) {
		this.mModel = model;
	}

	/**
	 * Returns the name of the os on the device program is running on
	 */
	public String getOsName() {
		return mOsName;
	}

	/**
	 * Set os name
	 */
	public void setOsName(String osName) {
		this.mOsName = osName;
	}

	/**
	 * Returns the version of the os program is running on
	 */
	public String getOsVersion() {
		return mOsVersion;
	}

	/**
	 * Sets os version
	 */
	public void setOsVersion(String osVersion) {
		this.mOsVersion = osVersion;
	}

	/**
	 * Returns true if its a AndroidTablet, otherwise false
	 */
	public boolean isTablet() {
		// Serialized as "isTablet" once the m prefix is stripped.
		return mIsTablet;
	}

	/**
	 * Indicates whether the program is running on a tablet.
	 */
	public void setTablet(boolean isTablet) {
		// Defaults to false when never set.
		this.mIsTablet = isTablet;
	}
}
