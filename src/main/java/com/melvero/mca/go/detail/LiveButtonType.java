package com.melvero.mca.go.detail;

/**
 * Buttons of a live programme's detail.
 */
public enum LiveButtonType {
    SHARE,
    RESTART,
    REC,
    PLAY_CHANNEL,
    PLAY_LIVE,
    SUBSCRIPTION;

    /** Play and subscribe are the main actions; they are highlighted only at position 0. */
    public static boolean canBePrimary(LiveButtonType type) {
        return type == PLAY_LIVE || type == PLAY_CHANNEL || type == SUBSCRIPTION;
    }
}
