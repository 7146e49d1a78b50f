/*
 * Base class for a module attached to a socket. The constructor registers the module with the
 * socket, and the socket then hands it responses and errors. The module keeps only those whose
 * module id matches its own and passes them to the subclass hooks. An optional listener, which can
 * be set at any time, is told about service-not-available packets and errors before the matching
 * hook runs. Outgoing requests go straight to the socket, and release detaches the module from it.
 */
package com.valsavio.android.raptor.module;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.packets.CommonPacketTypes;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

public abstract class Module<TListener extends IModuleListener>
		implements IModule {
	private final IRaptorSocket mRaptor;
	private final ModuleIdentifier mModuleIdentifier;
	/**
	 * Absent until setModuleListener is called; passing null makes it absent again.
	 */
	private Optional<TListener> mModuleListener = Optional.absent();

	protected Module(
			@Nonnull ModuleIdentifier moduleIdentifier,
			@Nonnull IRaptorSocket socket) {
		Preconditions.checkNotNull(moduleIdentifier, "Argument can not be null. moduleIdentifier");
		Preconditions.checkNotNull(socket, "Argument can not be null. socket");

		mRaptor = socket;
		mRaptor.addModule(this);
		mModuleIdentifier = moduleIdentifier;
	}

	public void setModuleListener(TListener listener) {
		mModuleListener = Optional.fromNullable(listener);
	}

	@Override
	public ModuleIdentifier getIdentifier() {
		return mModuleIdentifier;
	}

	@Override
	public int getModuleId() {
		return mModuleIdentifier.getModuleId();
	}

	// Sends a request to the server.
	public void sendRequest(IRequest request) {
		mRaptor.sendPacket(request);
	}

	// Called once the socket is ready for sending
	public void onSocketReady() {

	}

	/**
	 * Compares module ids only, ignoring the client id, so modules that share a module id but
	 * differ in client id all accept the same packet.
	 */
	protected boolean canHandleResponse(IResponse packet) {
		return packet.getHeader().getModuleId() == mModuleIdentifier.getModuleId();
	}

	@Override
	public void handleResponse(IResponse response) throws IOException {
		if (canHandleResponse(response)) {
			// ServiceNotAvailable goes to the listener and doHandleNotAvailable, never to doHandleResponse.
			if (response.getPacketType() == CommonPacketTypes.ServiceNotAvailable) {
				if (hasModuleListener())
					getModuleListener().onModuleNotAvailable(getModuleId());
				doHandleNotAvailable(response);
			} else
				doHandleResponse(response);
		}
	}

	@Override
	public void handleError(IErrorResponse error) {
		// The error object decides the match here, whereas responses are matched by comparing
		// header module ids in canHandleResponse.
		if (error.isForModule(getModuleId())) {
			if (hasModuleListener())
				getModuleListener().onError(getModuleId(), error.getErrorCode());

			doHandleError(error);
		}
	}

	protected boolean hasModuleListener() {
		return mModuleListener.isPresent();
	}

	/**
	 * Guava's Optional.get throws when no listener is present, so callers must check
	 * hasModuleListener first, as handleResponse and handleError do.
	 */
	protected TListener getModuleListener() {
		return mModuleListener.get();
	}

	protected abstract void doHandleResponse(IResponse response) throws IOException;

	protected abstract void doHandleNotAvailable(IResponse response);

	protected abstract void doHandleError(IErrorResponse error);

	@Override
	public void release() {
		// Once removed from the socket, the module should no longer be given responses, errors or
		// the socket-ready call.
		mRaptor.removeModule(this);
	}

	@Override
	public String toString() {
		return String.format(
				"%s for %s",
				getClass().getSimpleName(),
				getIdentifier());

	}
}
