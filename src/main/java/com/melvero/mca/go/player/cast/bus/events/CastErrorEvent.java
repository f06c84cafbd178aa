package com.melvero.mca.go.player.cast.bus.events;

/**
 * The cast device could not play: the message to show.
 */
public class CastErrorEvent {
    public final String message;

    public CastErrorEvent(String message) {
        this.message = message;
    }
}
