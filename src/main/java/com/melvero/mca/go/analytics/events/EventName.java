package com.melvero.mca.go.analytics.events;

/**
 * Analytics events of the app (borrowed minimal version: the player's events).
 */
public enum EventName {
    PLAYER_PLAY,
    PLAYER_STOP,
    PLAYER_ERROR_PLAYREADY,
    PLAYER_ERROR_MEDIAPLAYER,
    PLAYER_ERROR_ANDROID_SYSTEM,
    PLAYER_ERROR_GVP,
    CHANGE_NETWORK,
    BROWSE_CHROMECAST_PLAYER_PAUSE,
    BROWSE_CHROMECAST_PLAYER_RESUME,
    BROWSE_CHROMECAST_PLAYER_STOP
}
