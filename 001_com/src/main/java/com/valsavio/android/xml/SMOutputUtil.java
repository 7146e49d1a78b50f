/*
 * Adds nothing to StaxOutputUtil, so its static helpers can also be called through this name.
 */
package com.valsavio.android.xml;

@Deprecated
public final class SMOutputUtil extends StaxOutputUtil {
}
