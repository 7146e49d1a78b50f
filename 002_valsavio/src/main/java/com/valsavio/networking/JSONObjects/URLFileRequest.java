package com.valsavio.networking.JSONObjects;

/** A URL request whose response contents are written to a local file. */
public class URLFileRequest extends URLRequest
{
	///target local file name.
	public String targetFileName;
}
