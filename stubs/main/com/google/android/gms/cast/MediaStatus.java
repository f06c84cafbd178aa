// Stand-in for Google Cast's MediaStatus (play-services-cast is not served here): a snapshot of the
// cast device's player, as RemoteMediaClient reports it.
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;

    private final MediaInfo mediaInfo;
    private final int playerState;
    private final int idleReason;
    private final long streamPosition;
    private final double streamVolume;
    private final boolean mute;

    public MediaStatus(MediaInfo mediaInfo, int playerState, int idleReason, long streamPosition, double streamVolume, boolean mute) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.streamVolume = streamVolume;
        this.mute = mute;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    /** 0.0 to 1.0. */
    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isMute() {
        return mute;
    }
}
