package com.melvero.mca.go.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.events.remote.cast.CastProgressEvent;
import com.melvero.mca.go.player.events.remote.cast.CastVolumeChangedEvent;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The app's Cast session (borrowed minimal version, for the live player): loads and controls the
 * media of the connected device and posts its status on EventBus.
 */
public final class CastManager extends RemoteMediaClient.Callback implements RemoteMediaClient.ProgressListener {
    private static CastManager instance;
    private final CastContext castContext;
    /** The client that status and progress are taken from. */
    private RemoteMediaClient listened;
    /** A session with a device is connected. */
    public boolean connected;
    public CastSession castSession;

    private CastManager() {
        // the shared context, made by the app's start (the stand-in needs no context)
        castContext = CastContext.getSharedInstance(null);
    }

    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        instance.refreshState();
        return instance;
    }

    /** Takes the current session of the device, if any. */
    public void refreshState() {
        castSession = castContext.getSessionManager().getCurrentCastSession();
        connected = castSession != null && castSession.isConnected();
        final RemoteMediaClient client = client();
        if (client != null && client != listened) {
            client.registerCallback(this);
            client.addProgressListener(this, 1000L);
            listened = client;
        }
    }

    private RemoteMediaClient client() {
        return castSession != null && castSession.isConnected() ? castSession.getRemoteMediaClient() : null;
    }

    public void load(MediaInfo media, int positionMs, JSONObject customData) {
        refreshState();
        final RemoteMediaClient client = client();
        if (client != null) {
            client.load(media, new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(positionMs)
                    .setCustomData(customData).build());
        }
    }

    /** True when the device already plays the content (then it is taken over as it is). */
    public boolean loadContent(String contentId, MediaType type) {
        final MediaInfo media = getMediaInfo();
        return media != null && contentId.equals(media.getContentId()) && isSessionActive();
    }

    /** A device is connected now (as the detail screens ask). */
    public boolean isConnected() {
        refreshState();
        return connected;
    }

    /** The item can be played on the connected device. */
    public boolean canCast(long itemId, MediaType type) {
        return isConnected();
    }

    /** The connected device plays this item now. */
    public boolean isCasting(long itemId, MediaType type) {
        return loadContent(String.valueOf(itemId), type);
    }

    public MediaInfo getMediaInfo() {
        final RemoteMediaClient client = client();
        return client != null ? client.getMediaInfo() : null;
    }

    public boolean isSessionActive() {
        final RemoteMediaClient client = client();
        return client != null && client.hasMediaSession();
    }

    public boolean isPlaying() {
        final RemoteMediaClient client = client();
        return client != null && client.isPlaying();
    }

    public void play() {
        final RemoteMediaClient client = client();
        if (client != null && client.isPaused()) {
            client.play();
        }
    }

    public void pause() {
        final RemoteMediaClient client = client();
        if (client != null) {
            client.pause();
        }
    }

    public void resume() {
        play();
    }

    public void stop() {
        final RemoteMediaClient client = client();
        if (client != null) {
            client.stop();
        }
    }

    /** Moves the live stream by the offset (ms) from where it plays. */
    public void seekTo(long offsetMs) {
        final RemoteMediaClient client = client();
        if (client != null) {
            client.seek(Math.max(0, client.getApproximateStreamPosition() + offsetMs));
        }
    }

    /** The device's volume is changed on the device; the app only shows it again. */
    public void adjustVolume() {
        final RemoteMediaClient client = client();
        if (client != null) {
            EventBus.getDefault().post(new CastVolumeChangedEvent(client.getMediaStatus().getStreamVolume()));
        }
    }

    @Override
    public void onStatusUpdated() {
        final RemoteMediaClient client = client();
        final MediaStatus status = client != null ? client.getMediaStatus() : null;
        if (status == null) {
            return;
        }
        if (status.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING) {
            EventBus.getDefault().post(new OnCastBufferingEvent());
        } else if (status.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
            EventBus.getDefault().post(new OnCastPausedEvent());
        }
        EventBus.getDefault().post(new CastVolumeChangedEvent(status.getStreamVolume()));
    }

    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
        EventBus.getDefault().post(new CastProgressEvent());
    }
}
