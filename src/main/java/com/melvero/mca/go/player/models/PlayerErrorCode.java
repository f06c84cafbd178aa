package com.melvero.mca.go.player.models;

/**
 * Codes of the player's own errors, sent with their analytics events.
 */
public enum PlayerErrorCode {
    /** A seek outside the content. */
    SEEKBAR_ERROR(1001),
    /** The server's media URLs do not match the medias asked for. */
    MEDIA_URLS_ERROR(1002);

    public final int code;

    PlayerErrorCode(int code) {
        this.code = code;
    }
}
