// Stand-in for the AIR runtime's com.adobe.fre API: an extension context. The runtime sets its
// activity and receives its status events, here kept in order in events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class FREContext {

    /** Each status event as {code, level}, in the order dispatched. */
    public final BlockingQueue<String[]> events = new LinkedBlockingQueue<String[]>();

    private Activity mActivity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return mActivity;
    }

    /** The runtime's part: the activity the extension runs in. */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only queued here; the AIR runtime raises a StatusEvent in ActionScript.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        events.add(new String[] {code, level});
    }
}
