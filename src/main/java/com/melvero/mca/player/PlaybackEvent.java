package com.melvero.mca.player;

/**
 * Player events that the engine reports to the controller (PlaybackEventListener); the listener
 * names differ from the meaning its consumers give them (see PlayerListener).
 */
public interface PlaybackEvent {
    void onBufferingEnded();

    void onBufferingStarted();

    void onQualityChanged(int quality);

    void onRenderingStarted();

    void onPlaybackCompleted();

    void onPlaybackResumed();

    void onPlaybackStopped();

    /**
     * A licence request is about to be sent (told by the DRM handoff delegates). It reaches the
     * listener as onReset, the licence start, the same as onPlaybackResumed.
     */
    default void onLicenseRequested() {
        onPlaybackResumed();
    }
}
