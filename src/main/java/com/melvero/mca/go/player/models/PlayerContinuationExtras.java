package com.melvero.mca.go.player.models;

/**
 * Where a VOD playback stopped, so that the player goes on with it: the content, its parental PIN
 * state, the position (s) and the tracks.
 */
public class PlayerContinuationExtras {
    public final long contentId;
    public final String pin;
    public final boolean parentalPinChecked;
    public final int position;
    public final String audioLanguage;
    public final int subtitleId;

    public PlayerContinuationExtras(long contentId, String pin, boolean parentalPinChecked, int position,
            String audioLanguage, int subtitleId) {
        this.contentId = contentId;
        this.pin = pin;
        this.parentalPinChecked = parentalPinChecked;
        this.position = position;
        this.audioLanguage = audioLanguage;
        this.subtitleId = subtitleId;
    }
}
