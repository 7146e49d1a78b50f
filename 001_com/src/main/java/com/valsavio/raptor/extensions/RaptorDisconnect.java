/*
 * Exposes a disconnect action to the AIR runtime. It ignores its arguments, asks the client from
 * getClient to disconnect and returns null.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.raptor.RaptorClientHandler;
import com.google.gson.Gson;

public class RaptorDisconnect extends RaptorClientHandler implements FREFunction {

    public RaptorDisconnect(Gson gson) {
        super(gson);
    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorDisconnect");
        try
        {
            Log.i("RaptorNativeExtension", "Attempting to disconnect.");
            // Any exception from getClient or disconnect is caught and logged instead of reaching
            // ActionScript.
            getClient(context).disconnect();
        }
        catch(Exception e)
        {
            Log.e("RaptorNativeExtension", e.getMessage());
        }

        return null;
    }
}
