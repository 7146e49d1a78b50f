/*
 * Runs LaunchActivity under Robolectric and checks it through its view tree and the intents its
 * shadow records. texts and button walk the tree depth-first, and SettingsActivityTest reuses
 * them. pick saves the server settings before the activity exists and then clicks a game. The
 * login tests then pump the main looper until a game starts or a failure message shows. Each
 * server comes from TestServer.start and is closed by try-with-resources.
 */
package com.valsavio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valsavio.AndroidCasinoApplication;
import com.valsavio.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.raptorserver.RaptorServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Gathers the text of every TextView under view: the view itself first, then each child
     * subtree in index order. Buttons are TextViews, so their labels are included, and a view that
     * is neither kind gives an empty list.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first Button, in the same order, whose label equals label exactly, or null if
     * none does. Callers click the result at once, so a missing label ends the test with a
     * NullPointerException.
     */
    public static Button button(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheGamesAndOpensTheSettings() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        View root = activity.findViewById(android.R.id.content);
        List<String> texts = texts(root);
        assertTrue(texts.contains("Jurassic Park"));
        assertTrue(texts.contains("The Dark Knight Rises"));

        button(root, "Settings").performClick();
        // The shadow records startActivity calls instead of launching them, and this takes the
        // oldest one not yet read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Saves the server's address, and each further key and value given, then picks Jurassic Park. */
    private static LaunchActivity pick(RaptorServer server, String... settingsToSave) {
        Context context = RuntimeEnvironment.getApplication();
        SettingsManager settings = new SettingsManager(context);
        settings.setSetting("serverAddress", "127.0.0.1");
        settings.setSetting("serverPort", String.valueOf(server.getPort()));
        // Extra arguments come in key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. For example, ("username", "", "password", "") saves both
        // keys as empty strings.
        for (int i = 0; i < settingsToSave.length; i += 2) {
            settings.setSetting(settingsToSave[i], settingsToSave[i + 1]);
        }
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        button(activity.findViewById(android.R.id.content), "Jurassic Park").performClick();
        return activity;
    }

    @Test
    public void pickingAGameLogsInOnTheSavedServerAndStartsTheGame() throws Exception {
        try (RaptorServer server = TestServer.start()) {
            LaunchActivity activity = pick(server);
            Intent started = null;
            // Up to 200 rounds of 50 ms allow about 10 seconds. Each round runs the tasks waiting
            // on the main looper and then checks for a started activity. If none comes, started
            // stays null and the assertion below throws.
            for (int i = 0; i < 200 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("jurassicpark", started.getStringExtra("gameId"));
            assertEquals("10305", started.getStringExtra("moduleId"));
            assertEquals(String.valueOf(server.getPort()), started.getStringExtra("serverPort"));
            assertTrue(((AndroidCasinoApplication) activity.getApplication()).getRaptorClient().isLoggedIn());
        }
    }

    @Test
    public void aLoginContextTheClientRefusesShowsItsMessage() throws Exception {
        try (RaptorServer server = TestServer.start()) {
            LaunchActivity activity = pick(server, "username", "", "password", "");
            String status = "";
            for (int i = 0; i < 200 && !status.startsWith("Login failed"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                // get(0) is the first TextView in depth-first order, which this test reads as the
                // status line.
                status = texts(activity.findViewById(android.R.id.content)).get(0);
            }
            assertEquals("Login failed: The username cannot be empty", status);
            // Null means nothing was started during the whole wait.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void aReturningGameShowsItsParameters() {
        // The expected text is the raw query after "Returned: ", with each "+" kept rather than
        // decoded to a space.
        Intent intent = new Intent().setData(Uri.parse("http://androidcasino/?returnFromGame=true&error=Not+logged+in"));
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        assertTrue(texts(controller.get().findViewById(android.R.id.content))
                .contains("Returned: returnFromGame=true&error=Not+logged+in"));
    }
}
