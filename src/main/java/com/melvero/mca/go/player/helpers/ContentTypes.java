package com.melvero.mca.go.player.helpers;

/**
 * Content types that a cast device reports in its media's custom data.
 */
public final class ContentTypes {
    /** A live event (played like a live channel). */
    public static final String LIVE_EVENT = "liveEvent";

    private ContentTypes() {
    }
}
