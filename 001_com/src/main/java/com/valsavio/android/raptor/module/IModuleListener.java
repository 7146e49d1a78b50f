/*
 * Callbacks a module raises when its service is unavailable or an error reaches it.
 */
package com.valsavio.android.raptor.module;

import com.valsavio.android.raptor.error.ErrorPacketType;

public interface IModuleListener {
	 void onModuleNotAvailable(int moduleId);

	 void onError(int moduleId, ErrorPacketType type);
}
