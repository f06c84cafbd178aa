package com.melvero.mca.go.bus.events;

/**
 * Offers a url to the apps that share.
 */
public final class ShareEvent {
    public final String url;

    public ShareEvent(String url) {
        this.url = url;
    }
}
