package com.melvero.mca.go.player.helpers;

/**
 * The answer to the prompt to set up a parental PIN.
 */
public interface PinCallback {

    void onPinSetupAccepted();

    void onPinSetupCancelled();
}
