package com.melvero.mca.go.player.bus.events.playback;

/**
 * The player chose the stream at {@code index}; {@code quitPlayer} when it stops with it.
 */
public class SelectedVideoUrlChangedEvent {
    public final int index;
    public final boolean quitPlayer;

    public SelectedVideoUrlChangedEvent(int index, boolean quitPlayer) {
        this.index = index;
        this.quitPlayer = quitPlayer;
    }
}
