package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.error.ModuleNotAvailableResponse;
import com.valsavio.android.raptor.module.IModuleListener;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Request;
import com.valsavio.android.raptor.packets.XmlRequest;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.ListenerSet;

import javax.annotation.Nonnull;

/**
 * Represents a game and provides support for sending requests and receiving responses underscoring the current game.
 * <p/>
 * This class helps enforce the idea that requests are sent through a game object. Support is provided for adding,
 * binary, and Blackjack handling, packets to the queue and receiving response packets when they are intended for this
 * module and its corresponding game ID. The latter point is encapsulated via overriding
 * {@link #canHandleResponse(IResponse)}, which allows subclasses to define their specific filters depending on the
 * packet structure.
 * 
 */
public abstract class GameModule extends com.valsavio.android.raptor.module.Module<IModuleListener>
        implements IGameModule {

    /**
     * Listeners are kept per module instance and only get responses for this module's identifier.
     */
    private final IListenerSet<IGameListener> mGameListeners = new ListenerSet<IGameListener>();

    /**
     * Constructs the object.
     * 
     * @param gameId The identifier of this module.
     * @param socket The socket that will send packets through this module.
     */
    public GameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier gameId) {
        super(gameId, socket);
    }

    @Override
    public void addGameListener(IGameListener gameListener) {
        mGameListeners.addListener(gameListener);
    }

    @Override
    public void removeGameListener(IGameListener gameListener) {
        mGameListeners.removeListener(gameListener);
    }

    /**
     * Builds an XML request from the given parameters.
     * 
     * @param xml The actual XML communicating the details of the request.
     * @return The XML request that can be sent through a socket.
     */
    protected IRequest buildXmlRequest(String xml) {
        return new XmlRequest(getIdentifier(), xml);
    }

    /**
     * Builds a binary request from the given parameters.
     * 
     * @param gameRequest The structured request.
     * @return The binary request that can be sent through a socket.
     */
    protected IRequest buildBinaryRequest(IBinaryGameRequest gameRequest) {
        // The packet type is taken from the request, and the module's identifier becomes the
        // header target.
        Request request = new Request(getIdentifier(), gameRequest.getPacketType());
        request.setPayload(gameRequest.getData());

        return request;
    }

    @Override
    protected boolean canHandleResponse(IResponse packet) {
        // A response is handled only if its header identifier equals this module's, so modules
        // sharing a socket don't see each other's packets.
        return packet.getHeader().getIdentifier().equals(getIdentifier());
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        // Listeners get a not-available notice in place of a game response, so they must expect
        // more than one response type.
        sendResponseToGameListeners(new ModuleNotAvailableResponse(getIdentifier()));
    }

    @Override
    protected void doHandleError(IErrorResponse error) {
        // Errors reach listeners as a GameErrorResponse holding only the error code.
        sendGameErrorResponse(error.getErrorCode());
    }

    protected void sendGameErrorResponse(ErrorPacketType errorCode) {
        sendResponseToGameListeners(new GameErrorResponse(errorCode));
    }

    protected void sendResponseToGameListeners(final IGameResponse gameResponse) {
        // Each listener is notified with this module's identifier, so one listener can serve
        // several modules.
        mGameListeners.notifyListeners(new INotifiable<IGameListener>() {
            @Override
            public void notify(IGameListener listener) throws Exception {
                listener.onGamePacket(getIdentifier(), gameResponse);
            }
        });
    }

    @Override
    public abstract void send(IGameRequest gameRequest);
}
