package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.events.PlaybackControlsProgressEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The refresh task of a RefreshTimer: asks the player screen to update its progress.
 */
final class RefreshRunnable implements Runnable {
    final RefreshTimer timer;

    RefreshRunnable(RefreshTimer refreshTimer) {
        timer = refreshTimer;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new PlaybackControlsProgressEvent());
    }
}
