package com.valsavio.networking.JSONObjects;

public class URLRequest
{
	public String url;
	public String contentType;// e.g. application/x-www-form-urlencoded, application/json, text/html
	public String userAgent;// user agent to identify browser
	public NameValue[] requestHeaders;// Extra headers
	public String data;// request body
	
	
	public String method;
	/**
	 * Boxed flags, so each may be null when a value is not given; unboxing one that is null
	 * throws.
	 */
	public Boolean useCache;
	public Boolean cacheResponse;// Decides if response is cached.
	public Boolean followRedirects;
	public Boolean authenticate;
	public Boolean manageCookies;
	/**
	 * A primitive, so it is zero when not set.
	 */
	public int idleTimeout;
}
