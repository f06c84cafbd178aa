/*
 * Carries one player error over the bus as four final fields set only by the constructor: the
 * error type, two free strings and whether the error is shown.
 */
package com.melvero.mca.go.player.bus.events.playback;

import com.melvero.mca.track.model.ErrorType;

/**
 * A playback error of the player engine.
 */
public class PlayerErrorEvent {
    public final ErrorType errorType;
    public final String extra;
    public final boolean showError;
    public final String information;

    public PlayerErrorEvent(ErrorType errorType, String extra, boolean showError, String information) {
        this.errorType = errorType;
        this.extra = extra;
        this.showError = showError;
        this.information = information;
    }
}
