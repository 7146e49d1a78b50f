/*
 * Joins path segments with '/' and drops null or empty segments.
 */
package com.valsavio.android.vfs;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.util.LinkedList;

public final class VPaths {

	private static final Joiner sPathJoiner =
		Joiner.on('/')
			.skipNulls();

	/**
	 * For example, combine("a", null, "", "b") gives "a/b". Slashes already inside a segment are
	 * kept, so combine("a/", "b") gives "a//b".
	 */
	public static String combine(final String ... paths) {
		final LinkedList<String> parts = new LinkedList<String>();
		
		for (final String part : paths) {
			if (Strings.isNullOrEmpty(part))
				continue;
			
			parts.add(part);
		}
		
		return sPathJoiner.join(parts);
	}
}
