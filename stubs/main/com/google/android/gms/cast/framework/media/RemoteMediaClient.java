// Stand-in for Google Cast's RemoteMediaClient (play-services-cast-framework is not served here).
// It plays the part of the cast device: a loaded media buffers, then plays (or waits paused); the
// position runs with the clock, a buffered stream ends after STAND_IN_DURATION_MS, and every change
// of state, volume or position is told, on the main thread, to the registered callbacks and
// progress listeners.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the part of the receiver on the phone itself: each change posts callbacks to the main
 * looper, and a single delayed tick at the shortest registered period feeds the progress listeners
 * until a buffered stream reaches its fixed length, whereas the Cast library reports what the
 * receiver device sends.
 */
public class RemoteMediaClient {

    /** The length the stand-in device gives a buffered (VoD) stream: one hour. */
    static final long STAND_IN_DURATION_MS = 3600000L;

    /** Told when the device's status or media changes. */
    public abstract static class Callback {

        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }
    }

    /** Told the position and duration (ms) every period while a media is loaded. */
    public interface ProgressListener {

        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();

    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long basePosition;
    private long baseTime;
    private double volume = 1.0;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            if (!hasMediaSession()) {
                return;
            }
            long duration = getStreamDuration();
            long position = getApproximateStreamPosition();
            for (ProgressListener listener : new ArrayList<>(progressListeners.keySet())) {
                listener.onProgressUpdated(position, duration);
            }
            if (duration > 0 && position >= duration) {
                setState(MediaStatus.PLAYER_STATE_IDLE, duration);
            } else {
                schedule();
            }
        }
    };

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (listener == null || periodMs <= 0) {
            return false;
        }
        progressListeners.put(listener, periodMs);
        schedule();
        return true;
    }

    /** The device buffers the media, then plays it (autoplay) or holds it paused. */
    public void load(MediaInfo info, MediaLoadOptions options) {
        if (options.getCustomData() != null && info.getCustomData() == null) {
            info = new MediaInfo.Builder(info.getContentId()).setStreamType(info.getStreamType())
                    .setContentType(info.getContentType()).setMetadata(info.getMetadata())
                    .setCustomData(options.getCustomData()).build();
        }
        mediaInfo = info;
        final boolean autoplay = options.getAutoplay();
        playerState = MediaStatus.PLAYER_STATE_BUFFERING;
        basePosition = Math.max(0, options.getPlayPosition());
        baseTime = SystemClock.uptimeMillis();
        notify(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
                    // Buffering ends on the next main-looper turn, with none of the network wait
                    // that a real receiver has.
                    setState(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, basePosition);
                    schedule();
                }
            }
        });
    }

    public void play() {
        if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
            setState(MediaStatus.PLAYER_STATE_PLAYING, basePosition);
        }
    }

    public void pause() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING || playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            setState(MediaStatus.PLAYER_STATE_PAUSED, getApproximateStreamPosition());
        }
    }

    public void stop() {
        if (hasMediaSession()) {
            setState(MediaStatus.PLAYER_STATE_IDLE, getApproximateStreamPosition());
        }
    }

    public void seek(long positionMs) {
        if (hasMediaSession()) {
            long duration = getStreamDuration();
            setState(playerState, duration > 0 ? Math.min(Math.max(0, positionMs), duration) : positionMs);
        }
    }

    /** 0.0 to 1.0. */
    public void setStreamVolume(double level) {
        volume = Math.min(1.0, Math.max(0.0, level));
        notify(false);
    }

    public MediaStatus getMediaStatus() {
        if (mediaInfo == null) {
            return null;
        }
        return new MediaStatus(mediaInfo, playerState, volume);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public boolean hasMediaSession() {
        return mediaInfo != null && playerState != MediaStatus.PLAYER_STATE_IDLE;
    }

    /** The position now, in ms; it runs on while playing. */
    public long getApproximateStreamPosition() {
        long position = basePosition;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - baseTime;
        }
        long duration = getStreamDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /** The length in ms; -1 for a live stream, 0 without media. */
    public long getStreamDuration() {
        if (mediaInfo == null) {
            return 0;
        }
        // Every media that is not live gets the same one-hour length here, whereas the Cast
        // library returns the duration held in the media's status.
        return mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE ? -1 : STAND_IN_DURATION_MS;
    }

    private void setState(int state, long position) {
        playerState = state;
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
        notify(false);
    }

    private void notify(final boolean metadata) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    if (metadata) {
                        callback.onMetadataUpdated();
                    }
                    callback.onStatusUpdated();
                }
            }
        });
    }

    private void schedule() {
        if (ticking || progressListeners.isEmpty() || !hasMediaSession()) {
            return;
        }
        long period = Long.MAX_VALUE;
        for (long p : progressListeners.values()) {
            period = Math.min(period, p);
        }
        ticking = true;
        handler.postDelayed(tick, period);
    }
}
