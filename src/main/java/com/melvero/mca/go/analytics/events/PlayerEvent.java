package com.melvero.mca.go.analytics.events;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Phases of starting and running a playback, reported with the player's analytics.
 */
public enum PlayerEvent implements EventType {
    GET_MEDIA_URL_START,
    GET_MEDIA_URL_END,
    DRM_START,
    DRM_END,
    LICENSE_START,
    LICENSE_END,
    PREPARE_START,
    PREPARE_END,
    RENDER_START,
    BUFFERING_START,
    BUFFERING_END,
    STREAM_QUALITY_CHANGED,
    DIALOG_NETWORK_START,
    DIALOG_NETWORK_END,
    DIALOG_PIN_START,
    DIALOG_PIN_END,
    DIALOG_RESUME_START,
    DIALOG_RESUME_END
}
