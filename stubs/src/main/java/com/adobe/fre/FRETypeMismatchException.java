// Stand-in for the AIR runtime's com.adobe.fre API: the value is not of the type asked for.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
}
