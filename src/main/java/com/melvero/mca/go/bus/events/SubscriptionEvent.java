package com.melvero.mca.go.bus.events;

/**
 * Opens the detail of a subscription product.
 */
public final class SubscriptionEvent {
    public final long id;

    public SubscriptionEvent(long id) {
        this.id = id;
    }
}
