package com.melvero.mca.go.player.fragments.live;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;

/**
 * What the live player plays: channel, programme, stream, the position (seconds since the epoch;
 * 0 is live) and the duration of the player's window (seconds).
 */
public class LivePlaybackState {
    public LiveChannel channel;
    public LiveSchedule program;
    public LiveStream stream;
    public long duration;
    private long positionSeconds;

    public long getChannelId() {
        return channel != null ? channel.getId() : -1L;
    }

    public long getPositionSeconds() {
        return positionSeconds;
    }

    public void setPositionSeconds(long positionSeconds) {
        this.positionSeconds = positionSeconds;
    }
}
