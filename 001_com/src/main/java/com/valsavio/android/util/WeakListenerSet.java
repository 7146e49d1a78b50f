/*
 * Holds listeners only through weak references, so being registered does not keep a listener
 * alive. notifyListeners calls each listener still reachable, logs any exception and goes on, then
 * drops the references whose listeners are gone.
 */
package com.valsavio.android.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeakListenerSet<T> implements IListenerSet<T> {

    private static final Logger LOG = LoggerFactory.getLogger(WeakListenerSet.class);

	private final CopyOnWriteArraySet<WeakReference<T>> mListeners = Sets.newCopyOnWriteArraySet();
	
	@Override
	public void addListener(T listener) {
		mListeners.add(new EquatableWeakReference<T>(listener));
	}
	
	@Override
	public void removeListener(T listener) {
		// A fresh wrapper is built to find the stored one, so removal works only as far as
		// EquatableWeakReference's equals matches two wrappers of the same listener.
		mListeners.remove(new EquatableWeakReference<T>(listener));
	}
	
	@Override
	public void notifyListeners(INotifiable<T> notifiable) {
		// Cleared references are collected here and removed after the loop, so each copy-on-write
		// removal does not copy the set once per entry.
		ArrayList<WeakReference<T>> clearedListeners = Lists.newArrayList();
		for (WeakReference<T> weakListener : mListeners) {
			T listener = weakListener.get();
			// get returns null once the listener is gone, and such an entry cannot be called.
			if(listener == null) {
				clearedListeners.add(weakListener);	
				continue;
			}
			
			try {
				notifiable.notify(listener);
			} catch (Exception e) {
				LOG.error("Error notifying listener", e);
			}
		}
		
		mListeners.removeAll(clearedListeners);
	}

	@Override
	public void clear() {
		mListeners.clear();
	}	
}
