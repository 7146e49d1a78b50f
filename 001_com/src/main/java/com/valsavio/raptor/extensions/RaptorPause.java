/*
 * Asks the client to pause its services and returns null. It ignores its arguments and catches
 * nothing, so a failure in getClient or pause propagates out of call.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.raptor.RaptorClientHandler;

public class RaptorPause extends RaptorClientHandler implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorPause");
        getClient(context).pause();

        Log.i("RaptorNativeExtension", "Paused raptor services.");
        return null;
    }
}
