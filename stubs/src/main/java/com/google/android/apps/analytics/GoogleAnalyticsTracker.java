// Stand-in for the Google Analytics v1 tracker (no registry serves it): hits are only queued,
// nothing goes over the network, and dispatch empties the queue.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

    private final List<String> mHits = new ArrayList<String>();
    private final String[] mCustomVars = new String[6];
    private String mAccount;
    private String mReferrer;
    private boolean mDebug;

    public static GoogleAnalyticsTracker getInstance() {
        return sInstance;
    }

    public synchronized void startNewSession(String account, int dispatchPeriod, Context context) {
        // dispatchPeriod is ignored here. The Google Analytics v1 library dispatches automatically
        // at that period, while this stub sends nothing until dispatch is called.
        startNewSession(account, context);
    }

    public synchronized void startNewSession(String account, Context context) {
        mAccount = account;
        mHits.clear();
    }

    public synchronized void stopSession() {
        mAccount = null;
    }

    public synchronized void setDebug(boolean debug) {
        mDebug = debug;
    }

    public synchronized boolean setCustomVar(int index, String name, String value, int scope) {
        if (index < 1 || index >= mCustomVars.length) {
            return false;
        }
        mCustomVars[index] = name + "=" + value;
        return true;
    }

    public synchronized void trackEvent(String category, String action, String label, int value) {
        hit("event:" + category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized void trackPageView(String page) {
        hit("page:" + page);
    }

    public synchronized boolean setReferrer(String referrer) {
        mReferrer = referrer;
        return true;
    }

    /** Sends (here: drops) the queued hits; false when no session is running or nothing is queued. */
    public synchronized boolean dispatch() {
        if (mAccount == null || mHits.isEmpty()) {
            return false;
        }
        if (mDebug) {
            System.out.println("GoogleAnalyticsTracker dispatch " + mAccount + " " + mHits);
        }
        mHits.clear();
        return true;
    }

    private void hit(String hit) {
        if (mAccount != null) {
            mHits.add(hit);
        }
    }
}
