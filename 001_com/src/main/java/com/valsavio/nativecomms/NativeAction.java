package com.valsavio.nativecomms;

/**
 * Groups the {@link CasinoAction} and {@link AirLobby} instances with the BACK button handler
 * and the render pause state.
 */
public class NativeAction {

    private CasinoAction mCasinoAction;
    private AirLobby mAirLobby;
    private boolean mRenderPaused;

    /**
     * Null until setBackButtonHandler is called, so callers of getBackButtonHandler must allow for
     * null.
     */
    private IBackButtonHandler mBackButtonHandler;

    /**
     * Stores the {@link CasinoAction} and {@link AirLobby} instances
     *
     * @param casinoAction instance
     * @param airLobby     instance
     */
    public NativeAction(CasinoAction casinoAction, AirLobby airLobby) {
        mCasinoAction = casinoAction;
        mAirLobby = airLobby;
    }

    /**
     * Returns the {@link CasinoAction} instance
     *
     * @return casinoAction instance
     */
    public CasinoAction getCasinoAction() {
        return mCasinoAction;
    }

    /**
     * Returns the {@link AirLobby} instance
     *
     * @return airLobby instance
     */
    public AirLobby getAirLobby() {
        return mAirLobby;
    }

    /**
     * Gets the BACK button event handler
     *
     * @return instance
     */
    public IBackButtonHandler getBackButtonHandler() {
        return mBackButtonHandler;
    }

    /**
     * Sets the BACK button event handler
     *
     * @param backButtonHandler instance
     */
    public void setBackButtonHandler(IBackButtonHandler backButtonHandler) {
        this.mBackButtonHandler = backButtonHandler;
    }

    /**
     * Returns a flag indicating if rendering is paused
     *
     * @return flag
     */
    public boolean isRenderPaused() {
        return mRenderPaused;
    }

    /**
     * Sets the flag to indicate if rendering should be paused
     *
     * @param isRenderPaused flag
     */
    public void setRenderPaused(boolean isRenderPaused) {
        this.mRenderPaused = isRenderPaused;
    }

    /**
     * Releases resources
     */
    public void dispose() {
        // Only the casino action and BACK handler are cleared; the lobby and render pause flag
        // keep their values.
        mCasinoAction = null;
        mBackButtonHandler = null;
    }
}
