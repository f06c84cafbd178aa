package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * The app's Chromecast state as the detail screens ask it. Borrowed smallest version (helper
 * "playback" owns go.cast): it knows no connected device, so nothing can be cast or is casting.
 */
public final class CastManager {

    private static final CastManager INSTANCE = new CastManager();

    public static CastManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    /** Whether the item can be played on the connected device. */
    public boolean canCast(long itemId, MediaType type) {
        return isConnected();
    }

    /** Whether the item is the one playing on the connected device. */
    public boolean isCasting(long itemId, MediaType type) {
        return false;
    }
}
