package com.melvero.mca.go.player.util;

import com.melvero.mca.go.player.fragments.live.LivePlaybackState;
import com.melvero.mca.go.player.fragments.live.LivePlayerView;
import com.melvero.mca.go.player.helper.LiveTimeHelper;

/**
 * The live position (seconds since the epoch) that the cast device plays.
 */
public final class PlayerPosition {
    private static long offsetSeconds;

    private PlayerPosition() {
    }

    public static long getPosition() {
        return LiveTimeHelper.nowInSeconds() + offsetSeconds;
    }

    /** The device plays the offset (seconds, 0 or negative) from live: shows it. */
    public static void update(int offset, LivePlaybackState state, LivePlayerView view) {
        offsetSeconds = Math.min(0, offset);
        state.setPositionSeconds(getPosition());
        view.setPlaybackSource(state);
    }
}
