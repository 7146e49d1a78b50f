package com.valsavio.nativecomms;

/**
 * Handles the android BACK button being pressed
 */
public interface IBackButtonHandler {

    /**
     * Disables handling of the BACK button.
     */
    void disable();

    /**
     * Enables handling of the BACK button.
     */
    void enable();
}
