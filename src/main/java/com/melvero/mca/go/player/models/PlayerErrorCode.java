package com.melvero.mca.go.player.models;

/**
 * Codes of the player's own errors, sent with their analytics events.
 */
public enum PlayerErrorCode {
    /** A seek outside the content. */
    SEEKBAR_ERROR(1001);

    public final int code;

    PlayerErrorCode(int code) {
        this.code = code;
    }
}
