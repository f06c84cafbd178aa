package com.melvero.mca.player;

/**
 * Data of the current playback that goes with its licence requests.
 */
public class SessionInfo {
    /**
     * Sent as X-PlaySessionId; none when null or empty.
     */
    public String playSessionId;
}
