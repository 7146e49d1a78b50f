/*
 * Asks the client to fetch the balance and returns null, so no value comes back here. Nothing is
 * caught, so exceptions propagate out of call.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.raptor.RaptorClientHandler;

public class RaptorGetBalance extends RaptorClientHandler implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        getClient(context).getBalance();

        Log.i("RaptorNativeExtension", "Requested balance.");
        return null;
    }
}
