/*
 * Immutable bus message carrying a live schedule with its analytics context: track and UX
 * references, the browsing event that led here, its on-screen source and liveOffset, all set once
 * by the constructor.
 */
package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Opens the detail of a live programme.
 */
public final class LiveDetailEvent {
    public final LiveSchedule schedule;
    public final String trackId;
    public final String uxReference;
    public final AnalyticsEvent eventName;
    public final int liveOffset;
    public final AnalyticsSource source;

    public LiveDetailEvent(LiveSchedule schedule, String trackId, String uxReference, AnalyticsEvent eventName, int liveOffset, AnalyticsSource source) {
        this.schedule = schedule;
        this.trackId = trackId;
        this.uxReference = uxReference;
        this.eventName = eventName;
        this.liveOffset = liveOffset;
        this.source = source;
    }
}
