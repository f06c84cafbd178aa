package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;

import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.go.player.fragments.live.tracking.PlayerEventTracker;
import com.melvero.mca.go.player.helper.LiveTimeHelper;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * The programme of a live channel at a playback position, and the start date of its playback.
 */
final class LiveProgramHelper {
    /** Logged when the player is built again at the live edge (after the background). */
    static final PlayerEvent RESTART_EVENT = PlayerEvent.PREPARE_START;
    static final String PREFERENCES = "live_player";

    private LiveProgramHelper() {
    }

    /** The programme on the channel at the position (seconds; 0 is now), or null. */
    static LiveSchedule findProgram(long channelId, long positionSeconds, CacheDatabase database) {
        final long time = positionSeconds > 0 ? positionSeconds : LiveTimeHelper.nowInSeconds();
        return database != null ? database.getLiveSchedule(channelId, time) : null;
    }

    /** The programme on the channel now: the current one while it lasts, else the database's. */
    static LiveSchedule getCurrentSchedule(long channelId, LiveSchedule current, CacheDatabase database) {
        final long now = LiveTimeHelper.nowInSeconds();
        if (current != null && current.channelId == channelId && current.startTime <= now && now < current.endTime) {
            return current;
        }
        return findProgram(channelId, now, database);
    }

    /** The cast device plays the channel: its start date is kept and the playback logged. */
    static void notifyCastPlay(Activity activity, long channelId, PlayerEventTracker tracker) {
        if (activity != null) {
            saveStartDate(activity, channelId, tracker);
        }
        tracker.logEvent(EventName.PLAYER_PLAY);
    }

    /** Keeps the date (seconds) at which the channel's playback started. */
    static void saveStartDate(Activity activity, long channelId, PlayerEventTracker tracker) {
        activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE).edit()
                .putLong("start_" + channelId, LiveTimeHelper.nowInSeconds()).apply();
        tracker.logPlayerEvent(PlayerEvent.RENDER_START);
    }
}
