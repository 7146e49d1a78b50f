/*
 * Exposes a connect action to the AIR runtime. The first argument is read as a JSON string, Gson
 * turns it into a RaptorConnectionContext, and that is handed to the client's connect. The call
 * always returns null, so ActionScript gets no result and failures are only logged.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.RaptorConnectionContext;
import com.valsavio.raptor.RaptorClientHandler;
import com.google.gson.Gson;

public class RaptorConnect extends RaptorClientHandler implements FREFunction {

    public RaptorConnect(Gson gson) {
        super(gson);
    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorConnect");
        try
        {
            // An empty argument array or malformed JSON throws here and ends in the catch below,
            // so connect is never called.
            String json = freObjects[0].getAsString();
            IRaptorConnectionContext connectionContext = mGson.fromJson(json, RaptorConnectionContext.class);

            Log.i("RaptorNativeExtension", "Attempting to connect.");

            getClient(context).connect(connectionContext);
        }
        catch(Exception e)
        {
            Log.e("RaptorNativeExtension", e.getMessage());
        }

        return null;
    }
}
