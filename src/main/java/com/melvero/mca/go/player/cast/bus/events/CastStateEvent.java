package com.melvero.mca.go.player.cast.bus.events;

/**
 * The Cast state changed (a CastState constant: no devices, not connected, connecting, connected).
 */
public class CastStateEvent {
    public final int state;

    public CastStateEvent(int state) {
        this.state = state;
    }
}
