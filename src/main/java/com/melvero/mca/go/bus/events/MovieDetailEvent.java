/*
 * Immutable bus message carrying a catch-up item with its track and UX references, the browsing
 * event that opened it, and the position and on-screen source it was picked from, all set once.
 */
package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

/**
 * Opens the detail of a catch-up (L7D) item.
 */
public final class MovieDetailEvent {
    public final L7DItem item;
    public final String trackId;
    public final String uxReference;
    public final AnalyticsEvent eventName;
    public final int position;
    public final AnalyticsSource source;

    public MovieDetailEvent(L7DItem item, String trackId, String uxReference, AnalyticsEvent eventName, int position, AnalyticsSource source) {
        this.item = item;
        this.trackId = trackId;
        this.uxReference = uxReference;
        this.eventName = eventName;
        this.position = position;
        this.source = source;
    }
}
