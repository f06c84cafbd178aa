package com.melvero.mca.go.bus.events;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * Asks to play a media (movie or trailer) of a catalogue entry in the VOD player.
 */
public final class PlayMediaEvent {
    public final CatalogEntry entry;
    public final MediaType type;
    public final String trackId;
    public final String uxReference;

    public PlayMediaEvent(CatalogEntry entry, MediaType type, String trackId, String uxReference) {
        this.entry = entry;
        this.type = type;
        this.trackId = trackId;
        this.uxReference = uxReference;
    }
}
