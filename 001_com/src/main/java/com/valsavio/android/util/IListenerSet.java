/*
 * A set of listeners that can all be notified through one callback.
 */
package com.valsavio.android.util;

public interface IListenerSet<T> {
	void addListener(T listener);
	void removeListener(T listener);
	void notifyListeners(INotifiable<T> notifiable);
	void clear();
}
