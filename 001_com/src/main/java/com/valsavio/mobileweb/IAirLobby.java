package com.valsavio.mobileweb;

/**
 * Triggers navigation away from the active cordova container.
 */
public interface IAirLobby {
    /**
     * Returns to the lobby, passing an error code and its category.
     */
    void returnFromGameWithError(Object errorCode, Object errorCategory);

    void returnFromGameWithError(String message);

    void returnFromGame();

    void launchRegistration();

    void launchResponsibleGaming();

    void launchBanking();
}
