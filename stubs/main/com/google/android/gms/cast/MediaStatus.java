// Stand-in for Google Cast's MediaStatus (play-services-cast is not served here): a snapshot of the
// cast device's player, as RemoteMediaClient reports it.
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    private final MediaInfo mediaInfo;
    private final int playerState;
    private final double streamVolume;

    public MediaStatus(MediaInfo mediaInfo, int playerState, double streamVolume) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.streamVolume = streamVolume;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    /** 0.0 to 1.0. */
    public double getStreamVolume() {
        return streamVolume;
    }
}
