package com.melvero.mca.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.melvero.mca.core.config.PlaybackOptions;
import com.melvero.mca.core.config.PlayerConfig;
import com.melvero.mca.sdk.player.drm.NotificationLogger;
import com.melvero.mca.sdk.player.drm.entitlement.DrmTechnologyFactory;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.model.ContentInfo;
import com.melvero.mca.track.model.ContentSource;
import com.melvero.mca.track.model.TrackType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Player engine on the DRM agent's CustodianPlayer. isReleased() tells that the engine was
 * released and needs a new load(). Agent events are handed on on the main thread.
 */
public class MediaPlayerImpl implements PlayerController {

    public PlayerConfig config = new PlayerConfig();

    private final WeakReference<Activity> activityRef;
    private final int liveStartupDelay;
    private final String accountId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SessionInfo session = new SessionInfo();
    private volatile CustodianPlayer agent;
    private DrmCallback drmCallback;
    private PlaybackEvent playbackListener;
    private SurfaceHolder holder;
    /**
     * Default DRM token, for sources that carry none (given through setUserToken).
     */
    private String userToken;
    private volatile boolean released;
    private volatile boolean prepared;
    private boolean playing;
    /**
     * Playback was paused by onRelease/onPaused/onAppPaused and goes on at the matching call.
     */
    private boolean resumeOnReturn;

    public MediaPlayerImpl(Activity activity, int liveStartupDelay) {
        this(activity, liveStartupDelay, null);
    }

    /**
     * @param liveStartupDelay seconds behind the live edge at which live streams start
     * @param accountId analytics account, used when the playback options name none
     */
    public MediaPlayerImpl(Activity activity, int liveStartupDelay, String accountId) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.liveStartupDelay = liveStartupDelay;
        this.accountId = accountId;
    }

    /**
     * Builds a new agent player for the source and sets up its DRM technology and licence server.
     */
    @Override
    public boolean load(Context context, String customData, String licenseUrl, ContentInfo contentInfo, PlaybackOptions options, ContentSource source) {
        try {
            releaseAgent();
            if (options != null && TextUtils.isEmpty(options.accountCode)) {
                options.accountCode = accountId;
            }
            session.playSessionId = options != null ? options.sessionId : null;
            CustodianPlayer player = new CustodianPlayer(context.getApplicationContext());
            player.setListener(new AgentListener(player));
            player.setNotificationDelegate(new NotificationLogger());
            player.setLiveStartDelay(liveStartupDelay);
            DrmTechnologyFactory.forType(source != null ? source : ContentSource.UNKNOWN).configure(player,
                    customData != null ? customData : userToken, licenseUrl, new WeakReference<PlaybackEvent>(playbackListener),
                    new WeakReference<DrmCallback>(drmCallback), new WeakReference<SessionInfo>(session));
            if (holder != null) {
                player.setDisplay(holder);
            }
            agent = player;
            released = false;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Opens the content URL; rangeStart/rangeEnd bound the agent's bitrate choice and a positive
     * rangeOffset is the start position.
     */
    @Override
    public void open(String contentUrl, ContentInfo contentInfo, long rangeStart, long rangeEnd, long rangeOffset) throws IOException {
        CustodianPlayer player = agent;
        if (player == null) {
            throw new IOException("No content loaded");
        }
        new URL(contentUrl);
        player.setBitrateRange(rangeStart, rangeEnd);
        player.open(contentUrl, rangeOffset > 0 ? rangeOffset : 0);
    }

    /**
     * Starts the preparation (licence first); the controller hears onStopped (preparation start).
     */
    @Override
    public void start() {
        if (agent != null) {
            if (drmCallback != null) {
                drmCallback.onStopped();
            }
            agent.prepareAsync();
        }
    }

    /** Play (PlaybackController.play). */
    @Override
    public void play() {
        resume();
    }

    /** Resume (the resume branch of PlaybackController.togglePlayback). */
    @Override
    public void resumePlayback() {
        resume();
    }

    /** Pause (PlaybackController.pause). */
    @Override
    public void pause() {
        suspend();
    }

    /** Pause, keeping the content (PlaybackController.restartPlayer). */
    @Override
    public void suspendPlayback() {
        suspend();
    }

    private void resume() {
        if (agent != null && prepared) {
            agent.play();
            playing = true;
        }
    }

    private void suspend() {
        if (agent != null) {
            agent.pause();
        }
        playing = false;
    }

    private void hold() {
        resumeOnReturn |= playing;
        suspend();
    }

    private void unhold() {
        if (resumeOnReturn) {
            resumeOnReturn = false;
            resume();
        }
    }

    /** Worker thread: ends the content and frees the agent player. */
    @Override
    public void releaseDrm() {
        releaseAgent();
        released = true;
    }

    private void releaseAgent() {
        CustodianPlayer player = agent;
        agent = null;
        prepared = false;
        playing = false;
        if (player != null) {
            player.release();
        }
    }

    /** Worker thread: stops the content; the player becomes idle. */
    @Override
    public void stopPlayback() {
        if (agent != null) {
            agent.stop();
        }
        prepared = false;
        playing = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.onPlaybackStopped();
                }
            }
        });
    }

    /** True once released: DRM preparation then needs a new load(). */
    @Override
    public boolean isReleased() {
        return released;
    }

    /** Playing (PlaybackController.isPlaying). */
    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Paused: prepared but not playing (PlaybackController.isPaused). */
    @Override
    public boolean isPaused() {
        return prepared && !playing;
    }

    @Override
    public boolean isLive() {
        return agent != null && agent.isLive();
    }

    /** Current position in ms (PlaybackController.getPosition). */
    @Override
    public long getCurrentPosition() {
        return agent != null ? agent.getCurrentPosition() : 0;
    }

    /** Duration of the content in ms (PlaybackController.getDuration for VOD). */
    @Override
    public long getDuration() {
        return agent != null ? agent.getDuration() : 0;
    }

    /** Length of the live window in ms (PlaybackController.getDuration for live). */
    @Override
    public long getLiveWindow() {
        return agent != null ? agent.getDuration() : 0;
    }

    @Override
    public long seekTo(long position) {
        if (agent == null) {
            return -1;
        }
        agent.seekTo(position);
        return agent.getCurrentPosition();
    }

    /** Audio and subtitle tracks of the content. */
    @Override
    public List<TrackInfo> getTracks() {
        List<TrackInfo> tracks = new ArrayList<TrackInfo>();
        if (agent != null) {
            addTracks(tracks, agent.getAudioLanguages(), TrackType.AUDIO);
            addTracks(tracks, agent.getSubtitleLanguages(), TrackType.SUBTITLE);
        }
        return tracks;
    }

    @Override
    public List<TrackInfo> getSubtitleTracks() {
        List<TrackInfo> tracks = new ArrayList<TrackInfo>();
        if (agent != null) {
            addTracks(tracks, agent.getSubtitleLanguages(), TrackType.SUBTITLE);
        }
        return tracks;
    }

    private static void addTracks(List<TrackInfo> tracks, List<String> languages, TrackType type) {
        for (int i = 0; i < languages.size(); i++) {
            TrackInfo track = new TrackInfo();
            track.id = i;
            track.order = i;
            track.language = languages.get(i);
            track.trackType = type;
            tracks.add(track);
        }
    }

    /** Number of embedded subtitle tracks. */
    @Override
    public int getSubtitleTrackCount() {
        return agent != null ? agent.getSubtitleLanguages().size() : 0;
    }

    /** Selects an audio track. */
    @Override
    public void selectAudioTrack(int track) {
        if (agent != null) {
            agent.selectAudioTrack(track);
        }
    }

    /** Back to the default audio track. */
    @Override
    public void selectDefaultAudioTrack() {
        selectAudioTrack(-1);
    }

    /** Selects an embedded subtitle track. */
    @Override
    public void selectSubtitleTrack(int track) {
        if (agent != null) {
            agent.selectSubtitleTrack(track);
        }
    }

    /** Turns off the given (current) subtitle track. */
    @Override
    public void turnOffSubtitles(int track) {
        if (agent != null) {
            agent.selectSubtitleTrack(-1);
            agent.setExternalSubtitles(null);
        }
    }

    /** Shows subtitles from a downloaded file. */
    @Override
    public void setExternalSubtitles(String path) {
        if (agent != null) {
            agent.setExternalSubtitles(path);
        }
    }

    /** The user's DRM token, used for sources without one. */
    @Override
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /** The controller's device id: the agent identifies the device itself, so it is not used. */
    @Override
    public void setDeviceId(String deviceId) {
    }

    @Override
    public void setDisplay(SurfaceView surfaceView, SurfaceHolder surfaceHolder) {
        this.holder = surfaceHolder;
        if (agent != null) {
            agent.setDisplay(surfaceHolder);
        }
    }

    /** The surface got a new size. */
    @Override
    public void setVideoSize(int width, int height) {
        if (agent != null) {
            agent.setSurfaceSize(width, height);
        }
    }

    @Override
    public void setDrmCallback(DrmCallback listener) {
        this.drmCallback = listener;
    }

    @Override
    public void setPlaybackListener(PlaybackEvent listener) {
        this.playbackListener = listener;
    }

    /** The app went to the background: pause and let go of the surface. */
    @Override
    public void onAppPaused() {
        hold();
        if (agent != null) {
            agent.setDisplay(null);
        }
    }

    /** Back from the background: the surface is attached again, then playback goes on. */
    @Override
    public void onAppResumed() {
        if (agent != null && holder != null) {
            agent.setDisplay(holder);
        }
        unhold();
    }

    /** A dialog covers the player: pause until onPrepared. */
    @Override
    public void onRelease() {
        hold();
    }

    @Override
    public void onPrepared() {
        unhold();
    }

    @Override
    public void onPaused() {
        hold();
    }

    @Override
    public void onResumed() {
        unhold();
    }

    /**
     * Agent events (agent threads), handed on on the main thread: preparation ends in the licence
     * result and onDrmStopped (prepared), or in a failed licence result and onPlaybackError.
     */
    private final class AgentListener implements CustodianPlayer.Listener {
        private final CustodianPlayer player;

        AgentListener(CustodianPlayer player) {
            this.player = player;
        }

        private void post(final int event, final int value) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (agent != player) {
                        return;
                    }
                    DrmCallback drm = drmCallback;
                    PlaybackEvent events = playbackListener;
                    switch (event) {
                        case 0:
                            prepared = true;
                            if (drm != null) {
                                drm.onDrmPrepareResult(true);
                                drm.onDrmStopped();
                            }
                            break;
                        case 1:
                            if (drm != null) {
                                drm.onDrmPrepareResult(false);
                                drm.onPlaybackError();
                            }
                            break;
                        case 2:
                            if (events != null) {
                                if (value != 0) {
                                    events.onBufferingStarted();
                                } else {
                                    events.onBufferingEnded();
                                }
                            }
                            break;
                        case 3:
                            if (events != null) {
                                events.onRenderingStarted();
                            }
                            break;
                        case 4:
                            playing = false;
                            if (events != null) {
                                events.onPlaybackCompleted();
                            }
                            break;
                        default:
                            if (events != null) {
                                events.onQualityChanged(value);
                            }
                    }
                }
            });
        }

        @Override
        public void onPrepared() {
            post(0, 0);
        }

        @Override
        public void onError(CustodianError error) {
            post(1, 0);
        }

        @Override
        public void onBuffering(boolean started) {
            post(2, started ? 1 : 0);
        }

        /** First frame. */
        @Override
        public void onRenderingStarted() {
            post(3, 0);
        }

        @Override
        public void onCompletion() {
            post(4, 0);
        }

        @Override
        public void onBitrateChanged(int bitrate) {
            post(5, bitrate);
        }
    }
}
