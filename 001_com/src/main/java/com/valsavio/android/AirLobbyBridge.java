/*
 * Turns AirLobby callbacks into intents on the held activity. Returning to the lobby finishes it
 * and opens the package's AppEntry activity with the given parameters, while external links open
 * through ACTION_VIEW. Both need the activity, so they only work before dispose.
 */
package com.valsavio.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valsavio.nativecomms.AirLobby;

public class AirLobbyBridge extends AirLobby {

    private Activity mActivity;

    public AirLobbyBridge(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void returnToAirLobby(String params) {
        mActivity.finish();
        Intent intent = new Intent();
        Uri data = Uri.parse("http://androidcasino/?" + params);
        intent.setData(data);
        intent.setClassName(mActivity, mActivity.getPackageName() + ".AppEntry");
        // CLEAR_TOP reuses an existing AppEntry in the task and removes activities above it
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    @Override
    protected void launchExternalLink(String url) {
        Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        mActivity.startActivity(myIntent);
    }

    @Override
    public void dispose() {
        super.dispose();
        mActivity = null;
    }
}
