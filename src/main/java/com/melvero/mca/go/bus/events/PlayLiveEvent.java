/*
 * Immutable bus message for live playback: channelId can be read only through getChannelId, while
 * the track and UX references, browsing event and offset are public final fields.
 */
package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;

/**
 * Starts the live player on a channel, offset seconds back in time.
 */
public final class PlayLiveEvent {
    private final long channelId;
    public final String trackId;
    public final String uxReference;
    public final AnalyticsEvent eventName;
    public final long offset;

    public PlayLiveEvent(long channelId, String trackId, String uxReference, AnalyticsEvent eventName, long offset) {
        this.channelId = channelId;
        this.trackId = trackId;
        this.uxReference = uxReference;
        this.eventName = eventName;
        this.offset = offset;
    }

    public long getChannelId() {
        return channelId;
    }
}
