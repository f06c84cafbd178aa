package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Opens the thematic area of a channel (and of one of its sub-channels).
 */
public final class ThematicAreaEvent {
    public final ItaasChannel channel;
    public final ItaasChannel subChannel;
    public final AnalyticsEvent eventName;

    public ThematicAreaEvent(ItaasChannel channel, ItaasChannel subChannel, AnalyticsEvent eventName) {
        this.channel = channel;
        this.subChannel = subChannel;
        this.eventName = eventName;
    }
}
