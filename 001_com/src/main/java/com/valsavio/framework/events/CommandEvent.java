/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.valsavio.framework.events;

public class CommandEvent {
}
