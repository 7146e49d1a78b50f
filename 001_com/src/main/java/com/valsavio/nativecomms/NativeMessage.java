package com.valsavio.nativecomms;

/**
 * Static access to the current {@link NativeAction} and, through it, the {@link CasinoAction},
 * {@link AirLobby} and {@link GameDetails} instances.  Provides functionality to dispose of the
 * stored action.
 */
public class NativeMessage {

    /**
     * Shared process-wide; it is null until setNativeAction is called and again after dispose.
     */
    private static NativeAction mNativeAction;

    public static NativeAction getNativeAction() {
        return mNativeAction;
    }

    public static void setNativeAction(NativeAction nativeAction) {
        mNativeAction = nativeAction;
    }

    public static AirLobby getAirLobby() {
        // Throws NullPointerException when no native action is set.
        return getNativeAction().getAirLobby();
    }

    public static CasinoAction getCasinoAction() {
        return getNativeAction().getCasinoAction();
    }

    public static GameDetails getGameDetails() {
        // Goes through the stored casino action, which is null after NativeAction.dispose, so this
        // then throws.
        return getCasinoAction().getGameDetails();
    }

    /**
     * Clears the stored native action
     */
    public static void dispose() {
        mNativeAction = null;
    }
}
