/*
 * Argument checks that wrap Guava Preconditions and hand back the value they checked, so callers
 * can check and assign in one step.
 */
package com.valsavio.android.util;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class Guard {
	
	/**
	 * Throws NullPointerException if value is null; the argument name is appended to the message
	 * because the template has no placeholder for it.
	 */
	public static<T> T againstNull(T value, @Nonnull String argumentName) {
		return Preconditions.checkNotNull(value, "The argument may not be null.", argumentName);
	}
	
	public static int againstNegative(int value, @Nonnull String argumentName){
		Preconditions.checkArgument(value >= 0, "The argument may not be negative.", argumentName);
		return value;
	}

}
