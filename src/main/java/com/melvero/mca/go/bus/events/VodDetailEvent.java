/*
 * Message that carries a VOD item to whichever EventBus subscriber opens its detail, together with
 * the analytics context of the tap that chose it. Each field is public and final and is set once
 * by the constructor, so subscribers read the fields directly.
 */
package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

/**
 * Opens the detail of a VOD item.
 */
public final class VodDetailEvent {
    public final VoDItem item;
    public final String trackId;
    public final String uxReference;
    public final AnalyticsEvent eventName;
    public final int position;
    public final AnalyticsSource source;

    /**
     * No argument is checked, so a null item or null strings reach subscribers as given.
     */
    public VodDetailEvent(VoDItem item, String trackId, String uxReference, AnalyticsEvent eventName, int position, AnalyticsSource source) {
        this.item = item;
        this.trackId = trackId;
        this.uxReference = uxReference;
        this.eventName = eventName;
        this.position = position;
        this.source = source;
    }
}
