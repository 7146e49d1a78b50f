/*
 * Connects the extension to its client. The Android application behind the AIR activity supplies
 * an IRaptorClient through IRaptorProvider, and that client is passed to the extension's
 * initialize. The call returns null and catches no exceptions.
 */
package com.valsavio.raptor.extensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorProvider;
import com.valsavio.raptor.RaptorNativeExtension;

public class RaptorInitialize implements FREFunction {

    private RaptorNativeExtension mExtension;

    public RaptorInitialize(RaptorNativeExtension extension) {
        mExtension = extension;
    }

    // Used to set the IRaptorClient reference in passing it to the extension.
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.d("RaptorNativeExtension", "RaptorInitialize");
        // The cast throws ClassCastException if the application class does not implement
        // IRaptorProvider, and nothing here catches it.
        IRaptorProvider raptorProvider = (IRaptorProvider) context.getActivity().getApplication();
        IRaptorClient raptorClient = raptorProvider.getRaptorClient();

        // initialize the extension with the raptor client
        mExtension.initialize(raptorClient);
        Log.d("RaptorNativeExtension", "Set raptor client");
        return null;
    }
}
