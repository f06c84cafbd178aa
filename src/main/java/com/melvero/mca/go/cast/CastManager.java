package com.melvero.mca.go.cast;

import android.app.Activity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.player.cast.bus.events.CastStateEvent;
import com.melvero.mca.go.player.events.ShowPlayerUIEvent;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.events.model.cast.OnCastProgressEvent;
import com.melvero.mca.go.player.events.remote.cast.CastVolumeChangedEvent;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.track.TrackInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Cast session (for the live player): loads and controls the
 * media of the connected device and posts its status on EventBus.
 */
public final class CastManager extends RemoteMediaClient.Callback implements RemoteMediaClient.ProgressListener {
    private static CastManager instance;
    public final CastContext castContext;
    public final SessionManager sessionManager;
    /** Posts each change of the cast state (devices found, connected) as a CastStateEvent. */
    public final CastStateListener castStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int newState) {
            EventBus.getDefault().post(new CastStateEvent(newState));
        }
    };
    /** Takes the session of the device as it starts or ends. */
    public final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            refreshState();
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            refreshState();
        }
    };
    /** The screen in front while the listeners are attached (null while paused). */
    public Activity activity;
    /** The client that status and progress are taken from. */
    private RemoteMediaClient listened;
    /** A session with a device is connected. */
    public boolean connected;
    public CastSession castSession;
    /** The tracks of the media on the device (VoD player), and the subtitle chosen there (0 = off). */
    public final List<TrackInfo> audioTracks = new ArrayList<>();
    public final List<TrackInfo> subtitleTracks = new ArrayList<>();
    public int subtitleSelection;
    private String audioLanguage;

    private CastManager() {
        // the shared context, made by the app's start (the stand-in needs no context)
        castContext = CastContext.getSharedInstance(null);
        sessionManager = castContext.getSessionManager();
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
    public boolean isPlayingContent(String contentId, MediaType type) {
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
        return isPlayingContent(String.valueOf(itemId), type);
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

    /** Attaches the cast listeners again (a screen came to the front) and resumes the device. */
    public void resume() {
        castContext.addCastStateListener(castStateListener);
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
        refreshState();
        play();
    }

    /** Drops the app's cast state on logout: ends the device's session and the listeners. */
    public static synchronized void release() {
        if (instance != null) {
            instance.castContext.removeCastStateListener(instance.castStateListener);
            instance.sessionManager.removeSessionManagerListener(instance.sessionListener, CastSession.class);
            instance.sessionManager.endCurrentSession(true);
            instance.activity = null;
            instance = null;
        }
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

    /** Moves the media to the position (ms). */
    public void seek(long positionMs) {
        final RemoteMediaClient client = client();
        if (client != null) {
            client.seek(Math.max(0, positionMs));
        }
    }

    public boolean isPaused() {
        final RemoteMediaClient client = client();
        return client != null && client.isPaused();
    }

    public boolean isMuted() {
        final RemoteMediaClient client = client();
        return client != null && client.getMediaStatus() != null && client.getMediaStatus().getStreamVolume() <= 0;
    }

    /** The device has a media loaded. */
    public boolean hasLoadedMedia() {
        return getMediaInfo() != null;
    }

    /** The audio language chosen for the device's media (null: its own). */
    public String getAudioLanguage() {
        return audioLanguage;
    }

    public void selectAudioLanguage(String language) {
        audioLanguage = language;
    }

    /** The subtitle (id, -1 off) shown on the device. */
    public void selectSubtitle(int subtitleId) {
        subtitleSelection = subtitleId == -1 ? 0 : subtitleId;
    }

    /** The subtitle at this position of the device's list (0 = off). */
    public void selectSubtitleByIndex(int index) {
        subtitleSelection = index > 0 && index <= subtitleTracks.size() ? subtitleTracks.get(index - 1).id : 0;
    }

    /** The controls of the cast media are shown again. */
    public void toggleControls() {
        EventBus.getDefault().post(new ShowPlayerUIEvent());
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
        EventBus.getDefault().post(new OnCastProgressEvent(progressMs, durationMs));
    }
}
