/*
 * Counterpart to RaptorPause: asks the client to resume, ignores the arguments and returns null.
 * Exceptions from getClient or resume are not caught and propagate out of call.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.raptor.RaptorClientHandler;

public class RaptorResume extends RaptorClientHandler implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorResume");
        getClient(context).resume();

        Log.i("RaptorNativeExtension", "Resumed raptor services.");
        return null;
    }
}
