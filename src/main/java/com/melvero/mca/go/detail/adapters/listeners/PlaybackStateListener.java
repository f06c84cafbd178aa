package com.melvero.mca.go.detail.adapters.listeners;

/**
 * Told whether the live programme shown can be played (or cast) now.
 */
public interface PlaybackStateListener {

    void onPlaybackStateChanged(boolean castable);
}
