// Stand-in for the AIR runtime's com.adobe.fre API: a call made off the runtime's thread.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
