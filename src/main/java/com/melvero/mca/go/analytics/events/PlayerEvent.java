package com.melvero.mca.go.analytics.events;

/**
 * Steps of a playback, logged for its timing (borrowed minimal version).
 */
public enum PlayerEvent {
    DIALOG_NETWORK_START,
    DIALOG_NETWORK_END,
    PREPARE_START,
    PREPARE_END,
    LICENSE_START,
    LICENSE_END,
    RENDER_START,
    DRM_START,
    DRM_END
}
