/*
 * Returns the part of a string before the last occurrence of a pattern.
 */
package com.valsavio.android;

public class StringUtil {

	public static String beforeLast(String value, String pattern) {
		int index = value.lastIndexOf(pattern);
		// beforeLast("a/b/c", "/") returns "a/b"; no match returns "".
		if (index == -1) {
			return "";
		}
		return value.substring(0, index);
	}

}
