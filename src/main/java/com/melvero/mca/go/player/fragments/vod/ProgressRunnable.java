package com.melvero.mca.go.player.fragments.vod;

/**
 * The player's progress tick: reads the position and schedules the next tick.
 */
final class ProgressRunnable implements Runnable {
    final VodPlayerFragment fragment;

    ProgressRunnable(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VodPlayerFragment.updateProgress(fragment);
    }
}
