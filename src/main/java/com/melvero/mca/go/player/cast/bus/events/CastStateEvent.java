package com.melvero.mca.go.player.cast.bus.events;

/**
 * The cast state changed (a {@code CastState} value: no devices, devices found, connecting, connected).
 */
public final class CastStateEvent {
    public final int state;

    public CastStateEvent(int state) {
        this.state = state;
    }
}
