/*
 * Immutable bus message naming a product by id, with the track and UX references that travel with
 * it.
 */
package com.melvero.mca.go.bus.events;

/**
 * Opens the VOD detail of a product.
 */
public final class DetailEvent {
    public final long detailId;
    public final String trackId;
    public final String uxReference;

    public DetailEvent(long detailId, String trackId, String uxReference) {
        this.detailId = detailId;
        this.trackId = trackId;
        this.uxReference = uxReference;
    }
}
