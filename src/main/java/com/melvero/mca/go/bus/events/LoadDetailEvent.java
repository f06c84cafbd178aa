/*
 * Same fields as DetailEvent: a product id plus its track and UX references, fixed at
 * construction.
 */
package com.melvero.mca.go.bus.events;

/**
 * Opens the VOD detail of a product.
 */
public final class LoadDetailEvent {
    public final long id;
    public final String trackId;
    public final String uxReference;

    public LoadDetailEvent(long id, String trackId, String uxReference) {
        this.id = id;
        this.trackId = trackId;
        this.uxReference = uxReference;
    }
}
