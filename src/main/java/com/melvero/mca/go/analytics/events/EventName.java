package com.melvero.mca.go.analytics.events;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Names of the analytics events: browsing, network and player events.
 */
public enum EventName implements EventType {
    UNKNOWN,
    BROWSE_LANDING_PAGE,
    BROWSE_REGISTER,
    BROWSE_REMEMBER,
    BROWSE_THEMATICAREA_ACCESS,
    BROWSE_THEMATICAREA_FILTER,
    BROWSE_CATCHUPCHANNEL_ACCESS,
    BROWSE_CATCHUPCHANNEL_FILTER,
    BROWSE_MYTV_DETAIL,
    BROWSE_MYTV_MORE_INFO,
    BROWSE_DETAIL_UPSELLING_SWIPE,
    BROWSE_NOTIFICATION_RECEIVED,
    BROWSE_RETRY_VOD_PLAY,
    BROWSE_CHROMECAST_PLAYER_PAUSE,
    BROWSE_CHROMECAST_PLAYER_RESUME,
    BROWSE_CHROMECAST_PLAYER_STOP,
    CHANGE_NETWORK,
    PLAYER_PLAY,
    PLAYER_PAUSE,
    PLAYER_RESUME,
    PLAYER_STOP,
    PLAYER_BUFFERING,
    PLAYER_ERROR_ANDROID_SYSTEM,
    PLAYER_ERROR_GVP,
    PLAYER_ERROR_MEDIAPLAYER,
    PLAYER_ERROR_PLAYREADY;

    /** The player's error events. */
    public boolean isErrorEvent() {
        return name().startsWith("PLAYER_ERROR_");
    }

    /** The event's name as tracked: its constant in lower case. */
    public String value() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
