package com.melvero.mca.go.player.helper;

import com.melvero.mca.go.player.fragments.live.LivePlaybackState;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;

/**
 * Live time: now in seconds, and the progress of the player's window shown on the screen.
 */
public final class LiveTimeHelper {

    private LiveTimeHelper() {
    }

    public static long nowInSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Applies an offset from live (seconds, 0 or negative) as the playback position and shows it. */
    public static void applyProgress(int seconds, LivePlaybackState state, LivePlayerFragment view) {
        state.setPositionSeconds(nowInSeconds() + Math.min(0, seconds));
        if (view != null) {
            view.showProgress(state);
        }
    }
}
