/*
 * Empty class declaring no fields, methods or superclass of its own.
 */
package com.valsavio.resources.events;

public class FreeTypeFontResourceLoadedEvent  {
}
