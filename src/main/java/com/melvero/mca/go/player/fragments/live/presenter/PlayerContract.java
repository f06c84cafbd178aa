/*
 * Declares the calls the live player screen makes on its presenter, as plain signatures with no
 * shared state or required call order. It shares onPause, onPlaybackChanged, initChannel,
 * setPlaybackSource, showVolumeControls, onPlayerStopped, togglePlayback, onHidden and loadProgram
 * with ChromecastPlayerContract.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.fragments.live.LivePlaybackState;

/**
 * What the live player screen asks of its presenter.
 */
public interface PlayerContract {

    void play(long channelId);

    void onPause();

    void release();

    void onPlaybackChanged(boolean selected, long dateTime);

    void stop();

    void initChannel(long channelId);

    void updatePlaybackPosition(long position);

    void onResumeFromBackground();

    /**
     * The only member that returns a value; every other one is a void command.
     */
    boolean isMuted();

    void setPlaybackSource(LivePlaybackState state);

    void updateProgress();

    void onPlayerClosed();

    void hideControlsCompletely();

    void onHidden();

    void showVolumeControls();

    void onPlayerStopped();

    void stopStreamTracking();

    void togglePlayback();

    void notifyStop();

    void seekToLive();

    void loadProgram(long channelId);
}
