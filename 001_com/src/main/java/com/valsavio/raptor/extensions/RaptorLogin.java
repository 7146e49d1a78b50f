/*
 * Starts a login. The first argument is parsed from JSON into a LoginContext and passed to the
 * client's login. Index, parse and client errors are caught and logged, and null is returned in
 * every case.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.LoginContext;
import com.valsavio.raptor.RaptorClientHandler;
import com.google.gson.Gson;

public class RaptorLogin extends RaptorClientHandler implements FREFunction {

    public RaptorLogin(Gson gson) {
        super(gson);
    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorLogin");
        try
        {
            String json = freObjects[0].getAsString();
            ILoginContext request = mGson.fromJson(json, LoginContext.class);

            getClient(context).login(request);

            // This is logged after login returns, so it is skipped when login throws.
            Log.i("RaptorNativeExtension", "Attempting to login.");
        }
        catch(Exception e)
        {
            Log.e("RaptorNativeExtension", e.getMessage());
        }

        return null;
    }
}
