/*
 * Forwards a game request. The first argument is parsed from JSON into a GameXmlPacket and passed
 * to the extension's GamesManager, together with the FRE context and the shared Gson. Unlike the
 * other senders, it goes through the extension instead of calling getClient.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.raptor.GameXmlPacket;
import com.valsavio.raptor.GamesManager;
import com.valsavio.raptor.RaptorClientHandler;
import com.valsavio.raptor.RaptorNativeExtension;
import com.google.gson.Gson;

public class RaptorSendGameRequest extends RaptorClientHandler implements FREFunction {
    /**
     * Kept so that each call fetches the GamesManager from the extension when the call runs, not
     * when the handler is built.
     */
    private RaptorNativeExtension mExtension;

    public RaptorSendGameRequest(Gson gson, RaptorNativeExtension extension) {
        super(gson);
        mExtension = extension;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorSendGameRequest");
        try
        {
            String json = freObjects[0].getAsString();
            GameXmlPacket request = mGson.fromJson(json, GameXmlPacket.class);

            GamesManager games = mExtension.getGames();
            // A null GamesManager or an error thrown while sending is caught below and logged, and
            // null is returned either way.
            games.sendGameRequest(request, context, mGson);

            Log.i("RaptorNativeExtension", "Sending game request.");
        }
        catch(Exception e)
        {
            Log.e("RaptorNativeExtension", e.getMessage());
        }

        return null;
    }
}
