package com.valsavio;

import android.content.Intent;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.valsavio.android.GameActivity;
import com.valsavio.games.testgame.TestGame;

import org.robolectric.RuntimeEnvironment;

/** The intent a lobby starts GameActivity with, for the run's own game (TestGame) in "casino". */
public final class GameRun {

    private GameRun() {
    }

    /**
     * The password goes in as given, so a wrong one reaches the login; language sets languageCode,
     * which picks the local/<language> folder.
     */
    public static Intent intent(String password, String language) {
        // libGDX's natives are not there under Robolectric; the GL layer has its stand-in
        GdxNativesLoader.disableNativesLoading = true;
        // Both casino folders are "casino", the folder the tests write content into under external
        // storage.
        return new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("externalCasinoFolder", "casino")
                .putExtra("internalCasinoFolder", "casino")
                .putExtra("gameId", "testgame")
                .putExtra("entryPoint", TestGame.class.getName())
                .putExtra("moduleId", "10001")
                .putExtra("clientId", "1")
                .putExtra("loginType", "1")
                .putExtra("userType", "0")
                .putExtra("username", "demoplayer")
                .putExtra("password", password)
                .putExtra("hddId", "00")
                .putExtra("languageCode", language);
    }
}
