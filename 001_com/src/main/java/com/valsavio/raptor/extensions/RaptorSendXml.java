/*
 * Sends a raw XML packet. The first argument is parsed from JSON into an XmlPacket, and its module
 * id, client id and XML body go to the client's sendXml. Failures are caught and logged, and null
 * is always returned.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.raptor.RaptorClientHandler;
import com.valsavio.raptor.XmlPacket;
import com.google.gson.Gson;

public class RaptorSendXml extends RaptorClientHandler implements FREFunction {

    public RaptorSendXml(Gson gson) {
        super(gson);
    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorSendXml");
        try
        {
            String json = freObjects[0].getAsString();
            XmlPacket request = mGson.fromJson(json, XmlPacket.class);

            getClient(context).sendXml(request.getModuleId(), request.getClientId(), request.getXml());

            // This is logged only after sendXml returns, so a send that throws skips the success
            // message.
            Log.i("RaptorNativeExtension", "Sent xml packet.");
        }
        catch(Exception e)
        {
           Log.e("RaptorNativeExtension", e.getMessage());
        }

        return null;
    }
}
