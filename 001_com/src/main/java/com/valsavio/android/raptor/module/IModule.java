/*
 * Contract a socket uses to drive one module: identity lookup, a ready signal, routing of
 * responses and errors to it, and release when the module is finished.
 */
package com.valsavio.android.raptor.module;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.packets.IResponse;

import java.io.IOException;

public interface IModule {
	ModuleIdentifier getIdentifier();

	int getModuleId();

	// Called once the socket is ready for sending
	void onSocketReady();

	void handleResponse(IResponse packet) throws IOException;

	void handleError(IErrorResponse packet);

	void release();
}
