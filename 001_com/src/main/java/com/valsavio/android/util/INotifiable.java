/*
 * A callback run once per listener by a listener set.
 */
package com.valsavio.android.util;

public interface INotifiable<T> {
	void notify(T listener) throws Exception;
}
