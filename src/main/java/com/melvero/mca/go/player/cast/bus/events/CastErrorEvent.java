package com.melvero.mca.go.player.cast.bus.events;

/**
 * Casting failed; the screen closes the player and shows the message.
 */
public final class CastErrorEvent {
    public final String message;

    public CastErrorEvent(String message) {
        this.message = message;
    }
}
