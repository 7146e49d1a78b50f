/*
 * Checks that the application-store extension's getReferrer function returns an empty string
 * before any install-referrer broadcast, and the broadcast's referrer extra after one. The
 * function is called through the context's function map, as the AIR runtime would call it.
 */
package com.valsavio.applicationstore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStoreExtensionTest {

    @Test
    public void theInstallBroadcastsReferrerIsReturned() throws Exception {
        FREContext context = new ApplicationStoreExtension().createContext("");
        context.setActivity(Robolectric.setupActivity(Activity.class));
        assertEquals("", context.getFunctions().get("getReferrer").call(context, new FREObject[0]).getAsString());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage("air.com.goldenslot.mobileair").putExtra("referrer", "utm_source=test"));
        // Broadcasts are delivered on the main looper, so it is drained first; otherwise the
        // receiver may not have run and the second read could still return the empty string.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("utm_source=test",
                context.getFunctions().get("getReferrer").call(context, new FREObject[0]).getAsString());
    }
}
