package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;

/**
 * A banner was tapped: opens the detail of its item.
 */
public final class BannerEvent {
    public final BannerItem item;
    public final AnalyticsEvent eventName;

    public BannerEvent(BannerItem item, AnalyticsEvent eventName) {
        this.item = item;
        this.eventName = eventName;
    }
}
