/*
 * A mutable name/value string pair; URLRequest holds an array of these as extra headers.
 */
package com.valsavio.networking.JSONObjects;

public class NameValue
{
	public String name;
	public String value;
}
