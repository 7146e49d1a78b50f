/*
 * Sends device details. A JSON string in the first argument is parsed into MachineInformation, and
 * its six fields go to the client's sendMachineInformation in a fixed order and are then logged.
 * Errors are caught and logged, and null is always returned.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.raptor.MachineInformation;
import com.valsavio.raptor.RaptorClientHandler;
import com.google.gson.Gson;

public class RaptorSendMachineInformation extends RaptorClientHandler implements FREFunction {

    public RaptorSendMachineInformation(Gson gson) {
        super(gson);
    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorSendMachineInformation");
        try
        {
            String json = freObjects[0].getAsString();
            MachineInformation request = mGson.fromJson(json, MachineInformation.class);

            // The argument order is brand, marketing name, model, OS name, OS version, then the
            // tablet flag. Because five of them are strings, swapping two of those would still
            // compile.
            getClient(context).sendMachineInformation(
                    request.getBrand(),
                    request.getMarketingName(),
                    request.getModel(),
                    request.getOsName(),
                    request.getOsVersion(),
                    request.isTablet());

            // Fields absent from the JSON are not set by Gson, so they keep whatever default
            // MachineInformation gives them and may print as null or false.
            Log.i("RaptorNativeExtension", "Sent machine information : " + request.getBrand() + " "
                    + request.getMarketingName() + " "
                    + request.getModel() + " "
                    + request.getOsName() + " "
                    + request.getOsVersion() + " "
                    + request.isTablet());
        }
        catch(Exception e)
        {
            Log.e("RaptorNativeExtension", e.getMessage());
        }

        return null;
    }
}
