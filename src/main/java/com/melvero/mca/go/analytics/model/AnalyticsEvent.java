package com.melvero.mca.go.analytics.model;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * The browsing action that led to a screen, detail or playback, as the bus events carry it.
 */
public enum AnalyticsEvent implements EventType {
    UNKNOWN,
    BROWSE_NOTIFICATION_REMINDER,
    BROWSE_DRM_INITIALISATION_FAILED
}
