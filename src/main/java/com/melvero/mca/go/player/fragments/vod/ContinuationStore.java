package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.player.models.PlayerContinuationExtras;

/**
 * The one VOD playback to go on with (kept while the app runs), or none.
 */
final class ContinuationStore {
    private static PlayerContinuationExtras extras;

    private ContinuationStore() {
    }

    static synchronized PlayerContinuationExtras get() {
        return extras;
    }

    static synchronized void save(long contentId, String pin, boolean parentalPinChecked, int position,
            String audioLanguage, int subtitleId) {
        extras = new PlayerContinuationExtras(contentId, pin, parentalPinChecked, position, audioLanguage, subtitleId);
    }

    static synchronized void clear() {
        extras = null;
    }
}
