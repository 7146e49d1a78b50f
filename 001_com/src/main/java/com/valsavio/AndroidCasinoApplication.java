/*
 * Application subclass that builds one RaptorClient in onCreate and returns it through
 * IRaptorProvider. Every component that reaches the application therefore shares that same client
 * instance.
 */
package com.valsavio;

import android.app.Application;

import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorProvider;
import com.valsavio.android.raptor.RaptorClient;

public class AndroidCasinoApplication extends Application implements IRaptorProvider {

    private IRaptorClient mRaptorClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mRaptorClient = new RaptorClient();
    }

    @Override
    public IRaptorClient getRaptorClient() {
        return mRaptorClient;
    }
}
