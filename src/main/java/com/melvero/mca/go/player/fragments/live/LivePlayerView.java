package com.melvero.mca.go.player.fragments.live;

import android.app.Activity;

/**
 * What the Chromecast live presenter shows on the live player screen.
 */
public interface LivePlayerView {
    /** The content type of a cast live channel. */
    String CONTENT_TYPE = "application/vnd.ms-sstr+xml";

    Activity getActivity();

    void showSpinner();

    void hideSpinner();

    void setControlsVisible(boolean visible);

    void setControlsLocked(boolean locked);

    void setPlaybackSource(LivePlaybackState state);

    void seekToLive();

    void setPlayerUiVisible(boolean visible);

    void setPlaying(boolean playing, boolean remote);

    void updateVolume(double volume);
}
