package com.melvero.mca.go.bus.events;

/**
 * Asks the screen to show an information dialog.
 */
public final class InfoEvent {
    public final int titleRes;
    public final int messageRes;

    public InfoEvent(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }
}
