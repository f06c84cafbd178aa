/*
 * Declares the calls the live player screen makes on its presenter while casting, as plain
 * signatures with no shared state or required call order. Many of them match PlayerContract by
 * name and parameters: onPause, onPlaybackChanged, initChannel, setPlaybackSource,
 * showVolumeControls, onPlayerStopped, togglePlayback, onHidden and loadProgram.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.fragments.live.LivePlaybackState;

/**
 * What the live player screen asks of its presenter while it casts.
 */
public interface ChromecastPlayerContract {

    void loadProgram(long channelId);

    void playInCC(long channelId);

    void showControls();

    void onPlaybackChanged(boolean selected, long dateTime);

    void initChannel(long channelId);

    void updatePosition(long position);

    /**
     * Takes the same LivePlaybackState type that LivePlayerView.setPlaybackSource receives.
     */
    void setPlaybackSource(LivePlaybackState state);

    void resumeAtLive();

    void onControlsTouched();

    void showPlayerUi();

    void showVolumeControls();

    void onPlayerStopped();

    void stopTracking();

    void togglePlayback();

    void adjustCastVolume();

    /**
     * The only member that returns a value; every other one is a void command.
     */
    boolean isRemotePlaying();

    void restart();

    void onPause();

    void onResume();

    void onDestroy();

    void onHidden();
}
