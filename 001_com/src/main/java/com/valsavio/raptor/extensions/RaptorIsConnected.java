/*
 * Reports the client's connection state to ActionScript as a Boolean FREObject. Of the handlers
 * shown, this is the only one that returns a value.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valsavio.raptor.RaptorClientHandler;

public class RaptorIsConnected extends RaptorClientHandler implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorIsConnected");
        // This runs outside the try block, so a failure in getClient or isConnected propagates out
        // of call.
        boolean connected = getClient(context).isConnected();
        
        // Stays null if newObject throws FREWrongThreadException, so the caller then receives null
        // instead of a Boolean.
        FREObject result = null;
        try {
            result = FREObject.newObject(connected);

            Log.i("RaptorNativeExtension", "Retrieved IsConnected.");
        } catch (FREWrongThreadException e) {
            Log.e("RaptorNativeExtension", e.getMessage());
        }

        return result;
    }
}
