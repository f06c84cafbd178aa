package com.melvero.mca.go.player.helpers;

/**
 * The answer to the parental PIN dialog: the PIN typed, or none.
 */
public interface ParentalPinCallback {

    void onPinEntered(String pin);

    void onPinCancelled();
}
