package com.valsavio.raptor;

import com.adobe.fre.FREContext;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.INotAvailableResponse;
import com.valsavio.android.raptor.game.IGameErrorResponse;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IGameResponse;
import com.valsavio.android.raptor.game.IGameResponseListener;
import com.valsavio.android.raptor.game.PacketFormat;
import com.google.gson.Gson;

/**
 * This class is responsible for sending and receiving game packets.
 *
 */
public class GamePlugin implements IGameResponseListener {

    /******************************************************************
     * 
     * Private Fields
     * 
     ******************************************************************/

    /**
     * A reference to the FREContext for dispatching events.
     */
    private FREContext mContext;

    /**
     * Serializes objects as JSON to send to flash
     */
    private Gson mGson;

    /** The proxy that allows this object to send game packets */
    private IGameProxy mProxy;

    /** The game's module identifier */
    private ModuleIdentifier mModuleIdentifier;

    /******************************************************************
     * 
     * Public Methods
     * 
     ******************************************************************/

    /**
     * Constructor
     */
    GamePlugin(ModuleIdentifier id, FREContext context, Gson gson) {
        // The plugin is bound to one module and client pair for its whole life, and every outgoing
        // event is stamped with this id.
        this.mModuleIdentifier = id;
        this.mContext = context;
        this.mGson = gson;
    }

    /**
     * Initialize; registers the game with the Raptor client
     */
    public void initialize(IRaptorClient raptor) {
        // The guard makes a repeated initialize a no-op, so the game is registered and the
        // listener attached only once per proxy.
        if (mProxy == null) {
            mProxy = raptor.registerGame(mModuleIdentifier,
                    PacketFormat.XML);
            // Without this listener no responses reach onGameResponse, so no events are dispatched
            // to flash.
            mProxy.addResponseListener(this);
        }
    }

    /**
     * Send packet
     */
    public void send(IGameRequest request) {
        // Throws NullPointerException if called before initialize or after remove, because mProxy
        // is null then.
        mProxy.send(request);
    }

    /**
     * Remove game; unregisters the game with the Raptor client
     */
    public void remove(IRaptorClient raptor) {
        // Called twice, the second call passes null to unregisterGame.
        raptor.unregisterGame(mProxy);
        // Clearing the proxy lets a later initialize register the game again.
        mProxy = null;
    }

    /**
     * IGameResponseListener interface: On Game response
     * 
     * Serializes the response and dispatches it back to flash as a status event.
     */
    @Override
    public void onGameResponse(IGameResponse response) {

        String serialized;

        // Error responses are checked first, so they never fall through to the raw data branch.
        if (response instanceof IGameErrorResponse) {
            /* Send an error event */
            IGameErrorResponse error = (IGameErrorResponse)response;
            ErrorDetails data = new ErrorDetails();
            data.setErrorCode(error.getErrorCode().getValue());
            data.setModuleId(mModuleIdentifier.getModuleId());

            // For example, module 5 with error value 3 yields {"moduleId":5,"errorCode":3} with
            // the m prefixes stripped.
            serialized = mGson.toJson(data);

            /* Dispatch back to the AS3 context */
            mContext.dispatchStatusEventAsync(serialized, "onError");

        } else if (response instanceof INotAvailableResponse) {
            // Only the module id is sent; the client id is not included in this event.
            ModuleNotAvailableResponse data = new ModuleNotAvailableResponse();
            data.setModuleId(mModuleIdentifier.getModuleId());

            serialized = mGson.toJson(data);

            /* Dispatch back to the AS3 context */
            mContext.dispatchStatusEventAsync(serialized, "onModuleNotAvailable");

        } else {
            /* Just send the raw xml back to flex to deal with */ 
            XmlPacket data = new XmlPacket();
            data.setModuleId(mModuleIdentifier.getModuleId());
            data.setClientId(mModuleIdentifier.getClientId());
            // toString of the response is taken as the packet's XML text.
            data.setXml(response.toString());

            // The payload has moduleId, clientId and xml keys, and the AS3 side splits events by
            // the "onGameData" label.
            serialized = mGson.toJson(data);

            /* Dispatch back to the AS3 context */
            mContext.dispatchStatusEventAsync(serialized, "onGameData");

        }
    }
}
