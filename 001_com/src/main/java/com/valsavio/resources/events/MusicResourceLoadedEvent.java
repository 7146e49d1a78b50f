/*
 * Empty subclass of CommandEvent that adds no fields or methods.
 */
package com.valsavio.resources.events;

import com.valsavio.framework.events.CommandEvent;

public class MusicResourceLoadedEvent extends CommandEvent {
}
