package com.valsavio.nativecomms;

import com.badlogic.gdx.ApplicationListener;
import com.valsavio.raptor.IRaptor;

/**
 * Provides a common base game interface for all games.
 */
public interface CasinoGame extends ApplicationListener{
    /**
     * Sets the IRaptor service to be used by the game during operation
     * 
     */
    void setRaptorService(final IRaptor raptorService);

    /**
     * Sets the back button handler to be invoked when the users presses the device hardware back button.
     * 
     */
    void setBackButtonHandler(final IBackButtonHandler backButtonHandler);
}
