package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.ProductType;

/**
 * Asks to play a VOD product: opens its detail, from where it plays.
 */
public final class PlayVodEvent {
    public final long id;
    public final ProductType type;
    public final String trackId;
    public final String uxReference;
    public final AnalyticsEvent eventName;

    public PlayVodEvent(long id, ProductType type, String trackId, String uxReference, AnalyticsEvent eventName) {
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.uxReference = uxReference;
        this.eventName = eventName;
    }
}
