package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;

import com.melvero.mca.go.player.fragments.live.LivePlaybackState;

import java.util.WeakHashMap;

/**
 * The live playback state of each activity, shared by its player presenter and screen.
 */
public final class PlayerStateHolder {
    private static final PlayerStateHolder INSTANCE = new PlayerStateHolder();
    private final WeakHashMap<Activity, PlayerStateHolder> holders = new WeakHashMap<>();
    private Activity activity;

    public LivePlaybackState playbackState;

    public static PlayerStateHolder getInstance() {
        return INSTANCE;
    }

    /** The holder of the activity, made on first use. */
    public static synchronized PlayerStateHolder from(Activity activity) {
        PlayerStateHolder holder = INSTANCE.holders.get(activity);
        if (holder == null) {
            holder = new PlayerStateHolder();
            holder.activity = activity;
            INSTANCE.holders.put(activity, holder);
        }
        return holder;
    }

    /** Forgets every activity's state. */
    public synchronized void clear() {
        holders.clear();
        playbackState = null;
    }

    /** Drops this activity's state: the player quits it. */
    public synchronized void quit() {
        playbackState = null;
        INSTANCE.holders.remove(activity);
    }
}
