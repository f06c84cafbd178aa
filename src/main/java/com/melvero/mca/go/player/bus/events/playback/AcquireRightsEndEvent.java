package com.melvero.mca.go.player.bus.events.playback;

/**
 * The licence request of the stream ended; {@code success} when the player may play it.
 */
public class AcquireRightsEndEvent {
    public final boolean success;

    public AcquireRightsEndEvent(boolean success) {
        this.success = success;
    }
}
