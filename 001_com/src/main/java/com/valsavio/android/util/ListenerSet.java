/*
 * Keeps strong references to listeners in a copy-on-write set, so a listener added twice is stored
 * once. A callback may add or remove listeners while others are being notified without disturbing
 * the loop in progress.
 */
package com.valsavio.android.util;

import com.google.common.collect.Sets;

import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListenerSet<T> implements IListenerSet<T> {

    private static final Logger LOG = LoggerFactory.getLogger(ListenerSet.class);

	private final CopyOnWriteArraySet<T> mListeners = Sets.newCopyOnWriteArraySet();
	
	@Override
	public void addListener(T listener) {
		mListeners.add(listener);
	}
	
	@Override
	public void removeListener(T listener) {
		mListeners.remove(listener);
	}
	
	@Override
	public void notifyListeners(INotifiable<T> notifiable) {
		// A listener that throws is logged and skipped, and the rest are still notified.
		for (T listener : mListeners) {
			try {
				notifiable.notify(listener);
			} catch (Exception e) {
				LOG.error("Error notifying listener", e);
			}
		}
	}

	@Override
	public void clear() {
		mListeners.clear();
	}
	
}
