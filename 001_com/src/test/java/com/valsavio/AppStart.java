package com.valsavio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valsavio.android.LaunchActivity;
import com.valsavio.android.LaunchActivityTest;
import com.valsavio.android.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): boots the app under Robolectric, prints what the launcher shows and,
 * given -Dgame=ID, picks that game. -DserverAddress and -DserverPort are saved in the launch
 * settings first, so the pick logs in on that server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A created activity serves only as the Context for the settings.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).create().get();
        SettingsManager settings = new SettingsManager(launcher);
        for (String key : new String[] {"serverAddress", "serverPort", "username", "password"}) {
            // An unset or empty property leaves the saved setting as it is.
            if (System.getProperty(key, "").length() > 0) {
                settings.setSetting(key, System.getProperty(key));
            }
        }
        // The launcher that is shown and used goes through create, start and resume.
        launcher = Robolectric.setupActivity(LaunchActivity.class);
        System.out.println("Screen: " + LaunchActivityTest.texts(launcher.findViewById(android.R.id.content)));

        String game = System.getProperty("game", "");
        if (game.isEmpty()) {
            return;
        }
        launcher.launchGame(game);
        Intent started = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, for the game to start.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            // Runs what the Raptor callbacks posted to the UI thread, where the game activity is
            // started.
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(launcher).getNextStartedActivity();
        }
        System.out.println("Screen: " + LaunchActivityTest.texts(launcher.findViewById(android.R.id.content)));
        // Null when the login did not finish in time; the screen text then shows how far it got.
        if (started != null) {
            System.out.println("Started " + started.getComponent().getClassName() + " with " + started.getExtras());
        }
    }
}
