/*
 * Drives one SettingsActivity through three screens in turn. Save writes the fields through
 * SettingsManager and finishes, Cancel finishes without writing, and Clear empties the fields and
 * removes the saved username. Each later screen reads what the earlier ones left, so the steps
 * must keep this order.
 */
package com.valsavio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import air.com.goldenslot.mobileair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void savesClearsAndCancels() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // The two fields are found by the ids R.raw.startga and 2131099664. The assertions below
        // show the first one's text saved under "username" and the second's under "password".
        TextView username = (TextView) activity.findViewById(R.raw.startga);
        TextView password = (TextView) activity.findViewById(2131099664);
        username.setText("player1");
        password.setText("secret");
        LaunchActivityTest.button(activity.findViewById(android.R.id.content), "Save").performClick();
        // isFinishing shows that the screen closed itself after Save.
        assertTrue(activity.isFinishing());
        SettingsManager settings = new SettingsManager(activity);
        assertEquals("player1", settings.getSettingsAsString("username"));
        assertEquals("secret", settings.getSettingsAsString("password"));

        // a new screen shows the saved values; cancel keeps them
        activity = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("player1", ((TextView) activity.findViewById(R.raw.startga)).getText().toString());
        ((TextView) activity.findViewById(R.raw.startga)).setText("other");
        LaunchActivityTest.button(activity.findViewById(android.R.id.content), "Cancel").performClick();
        assertTrue(activity.isFinishing());
        assertEquals("player1", new SettingsManager(activity).getSettingsAsString("username"));

        activity = Robolectric.setupActivity(SettingsActivity.class);
        LaunchActivityTest.button(activity.findViewById(android.R.id.content), "Clear").performClick();
        assertEquals("", ((TextView) activity.findViewById(2131099664)).getText().toString());
        // Clear removes the key rather than storing an empty value, so doesSettingExist turns
        // false.
        assertFalse(new SettingsManager(activity).doesSettingExist("username"));
    }
}
