/*
 * Holds a snapshot of the platform build identifiers, copied from the static Build and
 * Build.VERSION constants as each instance is created. Every field is a String so the whole object
 * can be handed on as text.
 */
package com.valsavio.android.device;

import android.os.Build;

public class BuildInfo
{
	public String	Board				= Build.BOARD;
	public String	BootLoader			= Build.BOOTLOADER;
	public String	Brand				= Build.BRAND;
	public String	CPU_ABI				= Build.CPU_ABI;
	public String	CPU_ABI2			= Build.CPU_ABI2;
	public String	Device				= Build.DEVICE;
	public String	Display				= Build.DISPLAY;
	public String	FingerPrint			= Build.FINGERPRINT;
	public String	Hardware			= Build.HARDWARE;
	public String	Host				= Build.HOST;
	public String	Id					= Build.ID;
	public String	Manufacturer		= Build.MANUFACTURER;
	public String	Model				= Build.MODEL;
	public String	Product				= Build.PRODUCT;
	public String	Radio				= Build.RADIO;
	public String	Tags				= Build.TAGS;
	/**
	 * Build.TIME is a long in milliseconds since the epoch, turned into its decimal text here so
	 * this field stays a String like the rest.
	 */
	public String	Time				= String.valueOf(Build.TIME);
	public String	Type				= Build.TYPE;
	public String	Unknown				= Build.UNKNOWN;
	public String	User				= Build.USER;
	public String	VersionCodename		= Build.VERSION.CODENAME;
	public String	VersionIncremental	= Build.VERSION.INCREMENTAL;
	public String	VersionRelease		= Build.VERSION.RELEASE;
	public String	VersionSDK			= Build.VERSION.SDK;
	/**
	 * SDK_INT is the numeric API level; it is converted to text so it sits beside the string-typed
	 * SDK field.
	 */
	public String	VersionSDKint		= String.valueOf(Build.VERSION.SDK_INT);
}
