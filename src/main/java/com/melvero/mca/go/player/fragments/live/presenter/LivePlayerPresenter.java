package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.util.VideoQualityUtils;
import com.melvero.mca.go.fabrix.events.FabrixErrorEvent;
import com.melvero.mca.go.fabrix.events.FabrixLoginEvent;
import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.go.player.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.bus.events.playback.AcquireRightsEndEvent;
import com.melvero.mca.go.player.events.OnBufferingEndEvent;
import com.melvero.mca.go.player.events.OnBufferingStartEvent;
import com.melvero.mca.go.player.events.OnLiveSeekableEvent;
import com.melvero.mca.go.player.events.OnNetworkChangeToMobileEvent;
import com.melvero.mca.go.player.events.OnNetworkChangeToWifiEvent;
import com.melvero.mca.go.player.events.OnPreparedEvent;
import com.melvero.mca.go.player.events.OnRenderStartEvent;
import com.melvero.mca.go.player.events.OnSeekCompleteEvent;
import com.melvero.mca.go.player.bus.events.playback.PlayerErrorEvent;
import com.melvero.mca.go.player.bus.events.playback.SelectedVideoUrlChangedEvent;
import com.melvero.mca.go.player.bus.events.ui.QualityItemClickEvent;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.go.player.fragments.live.LivePlaybackState;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.listener.LivePlayerListener;
import com.melvero.mca.go.player.fragments.live.tracking.PlayerEventTracker;
import com.melvero.mca.go.player.helper.LiveTimeHelper;
import com.melvero.mca.go.player.helper.PlayerTrackHelper;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.go.preferences.settings.QualityPreferences;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.api.requests.playback.HeartbeatRequest;
import com.melvero.mca.go.player.fragments.vod.HeartbeatCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.player.PlaybackController;
import com.melvero.mca.sdk.player.drm.DrmManager;
import com.melvero.mca.track.VideoSource;
import com.melvero.mca.track.model.ContentInfo;
import com.melvero.mca.track.model.ErrorType;
import com.melvero.mca.core.util.NetworkUtils;
import com.melvero.mca.core.config.PlaybackOptions;
import com.melvero.mca.core.config.ContentMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sv.movistar.go.R;

/**
 * The live player presenter.
 */
public class LivePlayerPresenter implements PlayerContract {

    /**
     * The Constant TAG.
     */
    static final String TAG = "m";
    /**
     * The player listener.
     */
    final LivePlayerListener playerListener;
    /**
     * The event tracker.
     */
    final PlayerEventTracker eventTracker;
    /**
     * The view.
     */
    final LivePlayerFragment view;
    /**
     * The refresh timer.
     */
    final RefreshTimer refreshTimer;
    /**
     * The database.
     */
    CacheDatabase database;
    /**
     * The secure mode.
     */
    boolean secureMode;
    /**
     * The cdn span millis.
     */
    private long cdnSpanMillis = 2*60*1000;
    /**
     * The networkDialogShown.
     */
    public boolean networkDialogShown = false;

    /**
     * The switchingVideo.
     */
    private boolean switchingVideo = false;

    /**
     * The media player
     */
    public PlaybackController mediaPlayer;

    /**
     * Playback playbackState
     */
    public final LivePlaybackState playbackState;

    /**
     * Player playable videos.
     */
    private List<Video> cdnUrls = new ArrayList<>();
    List<Video> fabrixUrls = new ArrayList<>();

    /**
     * playableVideos starts as the same list object as cdnUrls, not a copy. refreshPlayableVideos
     * clears and refills cdnUrls in place, so this alias sees the new streams. setPlayableVideos
     * swaps the reference between cdnUrls and fabrixUrls.
     */
    List<Video> playableVideos = cdnUrls; // default
    /**
     * The pending Fabrix request.
     */
    DisposableSingleObserver<ValueHolder<List<Video>>> fabrixRequest;
    /**
     * Whether the Fabrix urls are being played.
     */
    volatile boolean fabrixActive = false;
    /**
     * Last user selected quality index
     */
    private int selectedQualityIndex;

    /**
     * Instantiates a new live player presenter.
     *
     * @param livePlayerFragment the live player fragment
     * @param state              the state
     */
    public LivePlayerPresenter(LivePlayerFragment livePlayerFragment, final LivePlaybackState state,
                               final PlayerEventTracker eventTracker, final RefreshTimer refreshTimer,
                               final CacheDatabase database, final boolean secureMode) {
        view = livePlayerFragment;
        playerListener = new LivePlayerListener(eventTracker);
        this.eventTracker = eventTracker;
        this.database = database;
        this.refreshTimer = refreshTimer;
        this.secureMode = secureMode;

        // The same state object goes into the holder for this activity and into this presenter.
        // release and showErrorMessage clear the holder.
        PlayerStateHolder.from(livePlayerFragment.getActivity()).playbackState = state;

        this.playbackState = state;

        // The configured span replaces the 120000 ms field default.
        final long cdnSpan = getConfiguredCdnSpan();
        setCdnSpanMillis(cdnSpan);
    }

    /**
     * Gets the configured cdn span.
     *
     * @return the configured cdn span
     */
    private static long getConfiguredCdnSpan() {
        // The configured value is in seconds and the multiplication is done in long. Example: 120
        // gives 120000 ms.
        return AppConfig.getInstance().getBufferCdn() * 1000L; // Segundos a milis.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void play(final long channelId) {
        final String message = "[play] fabrix=" + fabrixActive + " fabrixUrls=" + fabrixUrls + " cdnUrls=" + cdnUrls + " playableVideos=" + playableVideos;

        // The controller is created once and reused until it is set to null. Without an activity
        // it stays null.
        if (mediaPlayer == null) {
            final Activity activity = getActivity();
            if (activity != null) {
                mediaPlayer = new PlaybackController(activity, playerListener, PlayerConfig.getBufferingRowSize(),
                        PlayerConfig.getLiveStartupDelay(), PlayerConfig.getMinNormalBufferingTime(),
                        ContentMode.VOD_AND_LIVE, "sampletv");
                // The bitrate range is applied right after creation, before any source is
                // prepared.
                mediaPlayer.setRange(PlayerConfig.getMinBitrate(), PlayerConfig.getMaxBitrate(), PlayerConfig.getStartBitrate());

                final String licenseServerUrl = PlayerConfig.getLicenseServerUrl();
                final String drmHeaderKey = PlayerConfig.getDrmHeaderKey();
                if (mediaPlayer != null && licenseServerUrl != null && !licenseServerUrl.isEmpty()) {
                }
            }
        }

        // On a mobile connection with the alert enabled and not yet shown, the network dialog is
        // attached instead of starting playback. Sign-in and playback happen only in the other
        // case.
        if (NetworkUtils.isMobileConnection(getActivity()) && QualityPreferences.isShowAlert(getActivity()) && !networkDialogShown) {
            showNetworkDialog(this);
            eventTracker.logPlayerEvent(PlayerEvent.DIALOG_NETWORK_START);
        } else {
            GVPClient.signInTrustedDevice(getActivity(), new PlayErrorCallback(this, channelId));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPause() {
        setBufferingVisible();
    }

    /**
     * Restore position.
     *
     * @param playbackDateTime the playback date time
     */
    private void seekTo(final long playbackDateTime) {
        // mediaPlayer must already be set, because it is read without a null check.
        final long now = System.currentTimeMillis();
        final long position = (playbackDateTime * 1000);
        long offset = position - now;
        final String positionMessage = "[seek] position [" + playbackDateTime + "] now[" + now + "] offsetMillis[" + offset + "]";

        // A zero date, or one within 30 s of now, is treated as live. If the player is also within
        // 30000 ms of live, no seek is issued and only the UI is restored. Otherwise the seek goes
        // to offset 0. Example: a date 300 s in the past gives an offset of -300000 ms.
        if (playbackDateTime == 0 || Math.abs(offset) < 30000) {
            final long currentPlayerPosition = mediaPlayer.getPosition();
            final String currentMessage = "[seek] currentPlayerPosition[" + currentPlayerPosition + "]";
            if (Math.abs(currentPlayerPosition) < 30000) {
                setProgressEnabled(true);
                hideSpinner();
                refreshTimer.start();
                return;
            }
            offset = 0;
        }

        final String seekMessage = "[seek] -----> mPlayerController seek: offsetMillis [" + offset + "]";
        // The seek is issued while the message is built.
        final String resultMessage = "[seek] position=" + position + " now=" + now + " offset=" + offset + " result=" + mediaPlayer.seekTo(offset);

        // The offset is converted to whole seconds for the progress bar, so -300000 ms becomes
        // -300.
        LiveTimeHelper.applyProgress(Long.valueOf(offset / 1000).intValue(), playbackState, view);

        // Update program, stream.
        loadProgram(playbackState.getChannelId());
        setPlaybackSource(playbackState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void release() {
        // The player is marked paused before it is reset. The shared state holder is cleared last.
        if (mediaPlayer != null) {
            mediaPlayer.onPaused();
        }

        releasePlayer();

        PlayerStateHolder.getInstance().clear();
    }

    /**
     * Releases Player.
     */
    private void releasePlayer() {
        heartbeatHandler.removeCallbacks(heartbeat);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            // The listener is detached so the reset player no longer reports to this presenter.
            // The reference itself is kept for reuse.
            mediaPlayer.setEventListener(null);
            refreshTimer.stop();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPlaybackChanged(final boolean selected, final long dateTime) {
        // A dateTime of -1 means there is no position to seek to, so the channel is started
        // instead.
        if (selected && dateTime != -1) {
            updatePlaybackPosition(dateTime);
        } else {
            play(playbackState.getChannelId());
        }

        if (mediaPlayer != null) {
            mediaPlayer.onResumed();
            showPlayerControls();
            // The network dialog is kept while the connection is still mobile.
            if (!NetworkUtils.isMobileConnection(getActivity())) {
                dismissNetworkDialog();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void stop() {
        dismissNetworkDialog();

        releasePlayer();

        if (fabrixRequest != null) {
            fabrixRequest.dispose();
            fabrixRequest = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void initChannel(final long channelId) {
        // Fabrix is reset and the channel and position are stored before applyLiveMode and
        // refreshPlayableVideos, because both read them. A position of 0 makes seekTo treat
        // playback as live.
        fabrixActive = false;
        refreshTimer.stop();

        final LiveChannel channel = database.getChannel(channelId);

        playbackState.channel = channel;
        playbackState.setPositionSeconds(0L);

        applyLiveMode();

        refreshPlayableVideos();

        final String message = "[init]: channelId[" + channelId + "]";
        loadProgram(channelId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updatePlaybackPosition(final long position) {
        refreshTimer.stop();
        final String positionMessage = "[updatePlaybackPosition] position in seconds = " + position;

        long newPosition = position;
        final long now = LiveTimeHelper.nowInSeconds();

        // A position later than now is clamped to now. Example: now + 40 s becomes now.
        if (position > now) {
            // Try to recover from a seek in the future.
            newPosition = now;
            final String fixedMessage = "[updatePlaybackPosition] position in seconds fixed to now = " + now;
        }

        playbackState.setPositionSeconds(newPosition);

        final boolean playingonFabrix = fabrixActive;
        final String fabrixMessage = "[updatePlaybackPosition] playingonFabrix=" + playingonFabrix;

        // Positions arrive in seconds and the span check works in milliseconds. There are three
        // outcomes. Outside the span while on CDN, or while not playing, the analytics are reset
        // and the restart service (Fabrix) takes over: its login succeeds for a start-over channel
        // of a session with advanced TV and start over. Inside the span while on Fabrix, playback
        // goes back to CDN. Otherwise the program is reloaded, playback is ensured and the player seeks.
        final boolean includedInCdnSpan = isIncludedInCdnSpan(newPosition * 1000L);
        if (!includedInCdnSpan && (!playingonFabrix || !isPlayerPlaying())) {
            // Reset tracking.
            AnalyticsLogger.reset();
            final Session session = GVPClient.getSession();
            onEvent(new FabrixLoginEvent(playbackState.channel != null && playbackState.channel.isStartOver
                    && session != null && session.advancedTvEnabled && session.startOverEnabled));
        } else if (includedInCdnSpan && playingonFabrix) {
            // Dentro del margen de CDN y reproduciendo en Fabrix -> Iniciar CDN.
            restartFromPosition();
        } else {
            final long channelId = playbackState.getChannelId();
            // Update program, stream.
            loadProgram(channelId);
            if (!isPlayerPlaying()) {
                // A player whose DRM is already initialized is resumed and reused. Without one,
                // play() builds and signs in a new player.
                if (mediaPlayer != null && mediaPlayer.drmInitialized) {
                    mediaPlayer.onResumed();
                    mediaPlayer.pause();
                    resumeAtLive();
                } else { // Already released. Need play.
                    play(channelId);
                }
            }
            final String seekMessage = "[updatePlaybackPosition] seek " + newPosition;
            seekTo(newPosition);
            final String stateMessage = "[updatePlaybackPosition] fabrix=" + fabrixActive + " fabrixUrls=" + fabrixUrls + " cdnUrls=" + cdnUrls + " playableVideos=" + playableVideos;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResumeFromBackground() {
        // Outside the background only the loading indicator changes. After the background,
        // playback restarts on CDN at the live edge with a new player.
        if (!view.playerState.isInBackground()) {
            setLoadingVisible();
        } else {

            fabrixActive = false;
            setPlayableVideos(cdnUrls);
            playbackState.setPositionSeconds(LiveTimeHelper.nowInSeconds());

            // The listener is detached before the reference is dropped, so the old instance no
            // longer reports to playerListener. mediaPlayer must be non-null here.
            mediaPlayer.setEventListener(null);
            mediaPlayer = null;

            hideBuffering();
            setBufferingVisible();

            // play() creates a new PlaybackController because mediaPlayer is now null.
            play(playbackState.getChannelId());
            eventTracker.logPlayerEvent(LiveProgramHelper.RESTART_EVENT);


        }
    }

    /**
     * Checks if is muted.
     *
     * @return true, if is muted
     */
    @Override
    public final boolean isMuted() {
        final Activity a = getActivity();
        if (a != null) {

            final AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
            // A volume of zero counts as muted. A missing AudioManager counts as not muted.
            return am != null && am.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
        } else {
            return false;
        }
    }

    @Override
    public final void setPlaybackSource(final LivePlaybackState state) {
        setPlaybackSourceAndFlag(state, isPlayerPlaying());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateProgress() {
        if (mediaPlayer != null && !view.playerState.isSeeking() && mediaPlayer.isPlaying()) {
            // Init duration if necessary
            if (playbackState.duration <= 0) {
                // The duration is set only once, while it is not positive, and is converted from
                // milliseconds to seconds. Example: 7200000 gives 7200.
                playbackState.duration = (long) Math.floor(mediaPlayer.getDuration() / 1000L);
            }

            final long position = mediaPlayer.getPosition();
            final int progress = (int) Math.floor(position / 1000L);

            final String message = "[updatePlaybackControlsProgress] player_position=" + position + " fabrix? " + fabrixActive;

            LiveTimeHelper.applyProgress(progress, playbackState, view);
            // The badge receives true when the player position is at least 30000 ms away from zero
            // in either direction.
            updateLiveBadge(Math.abs(position) >= 30000);
        }

        // The refresh timer restarts on every call, whether or not the player is playing.
        refreshTimer.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPlayerClosed() {
        setLoadingVisible();
        if (view != null) {
            view.closePlayer();
        }
    }

    @Override
    public final void hideControlsCompletely() {
        if (view != null) {
            view.setControlsVisible(false);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onHidden() {
        setLoadingVisible();
    }

    /**
     * Visualiza los controles de volumen, y modifica el volumen de audio.
     */
    @Override
    public final void showVolumeControls() {
        final Activity a = getActivity();
        if (a != null) {

            final AudioManager am = (AudioManager) a.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // The volume is set to its current value, so only the system volume UI appears and the
            // level does not change.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
        }
    }

    @Override
    public final void onPlayerStopped() {
        stopStreamTracking();

        final Activity activity = view.getActivity();
        if (activity != null) {
            AnalyticsTracker.trackEvent(activity.getApplicationContext(), EventName.PLAYER_STOP);
        }
    }

    /**
     * Stop stream tracking.
     */
    @Override
    public final void stopStreamTracking() {
        eventTracker.logEvent(EventName.PLAYER_STOP);
        // An exception from stopping the analytics logger ends here and does not reach the caller.
        try {
            AnalyticsLogger.stop();
        } catch (final Exception e) {
            e.getMessage();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void togglePlayback() {

        // While playing, this pauses and shows the paused state. Otherwise it resumes from the
        // stored position.
        if (isPlayerPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.onPaused();
                mediaPlayer.restartPlayer();

                refreshTimer.stop();
            }

            setPlayerUiVisible(false);

            if (view != null) {
                view.showPausedState();
            }

            updateLiveBadge(true);
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.onResumed();
                mediaPlayer.pause();
            }
            updatePlaybackPosition(playbackState.getPositionSeconds());
            resumeAtLive();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void notifyStop() {
        eventTracker.logEvent(EventName.PLAYER_STOP);
    }

    /**
     * Seek to live.
     */
    @Override
    public final void seekToLive() {
        updatePlaybackPosition(LiveTimeHelper.nowInSeconds());
    }

    /**
     * Hide the dialog if visible
     */
    public final void dismissNetworkDialog() {
        // DIALOG_NETWORK_END is logged only while the dialog is visible, matching the
        // DIALOG_NETWORK_START log.
        if (view.isNetworkDialogVisible()) {
            view.hideNetworkDialog();
            eventTracker.logPlayerEvent(PlayerEvent.DIALOG_NETWORK_END);
            if (mediaPlayer != null) {
                mediaPlayer.onPrepared();
            }
        }
    }

    /**
     * Resume at live.
     */
    private void resumeAtLive() {
        setPlayerUiVisible(true);
        showPlayerControls();
    }

    /**
     * Apply a player mode to PlayerFragment.
     */
    private void applyLiveMode() {
        // A channel without start over goes straight to LIVE. A start-over channel, or no channel,
        // waits for the session before the mode is chosen.
        if (playbackState.channel != null && !playbackState.channel.isStartOver) {
            setPlayerMode(PlayerMode.LIVE);
        } else {
            final Activity activity = getActivity();
            if (activity != null) {
                GVPClient.getSessionAsync(activity, new ActivityRetryCallback(this));
            }
        }
    }

    /**
     * Start again from time.
     */
    private void restartFromPosition() {
        final long channelId = playbackState.getChannelId();
        // Update program, stream.
        loadProgram(channelId);

        // CDN becomes the source again before play() so that the CDN URLs are prepared.
        fabrixActive = false;
        setPlayableVideos(cdnUrls);
        play(channelId);
    }

    private void setPlayableVideos(final List<Video> videos) {
        final String message = "[setPlayableVideos] " + videos;
        this.playableVideos = videos;
    }

    /**
     * On event.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FabrixLoginEvent event) {
        final String message = "[onEvent]: " + event;
        if (event == null) {
            return;
        }

        // Fabrix becomes the source at once. If its URLs are not known yet, they are requested and
        // playback starts anyway.
        if (event.success) {
            final long channelId = playbackState.getChannelId();
            // Update program, stream.
            loadProgram(channelId);

            // Start Fabrix.
            fabrixActive = true;
            setPlayableVideos(fabrixUrls);

            if (fabrixUrls == null || fabrixUrls.isEmpty()) {
                obtainFabrixUrlVideosAsync(cdnUrls, playbackState.program, channelId);
            }

            play(channelId);
        } else {
            if (getActivity() != null) {
                DialogHelper.showLoginError(getActivity());
            }
            refreshTimer.start();
        }
    }

    /**
     * On event.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FabrixErrorEvent event) {
        final String message = "[onEvent]: " + event;
        if (event == null) {
            return;
        }
        refreshTimer.start();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void loadProgram(final long channelId) {

        final LiveSchedule program = LiveProgramHelper.findProgram(channelId, playbackState.getPositionSeconds(), database);

        final String message = "[init]: program[" + (program != null ? program.name : "NOT_FOUND") + "]";

        // A new Fabrix fetch is requested when the program changes or when no Fabrix URLs are
        // known yet. If a request is already pending, nothing is done.
        if (program != null && (!program.equals(playbackState.program) || fabrixUrls == null || fabrixUrls.isEmpty())) {

            // Nueva grilla.
            obtainFabrixUrlVideosAsync(cdnUrls, program, channelId);
        }

        playbackState.program = program;

        applyLiveMode();
    }

    /**
     * On network change to mobile.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeToMobile(final OnNetworkChangeToMobileEvent event) {
        // With the alert off and quality not limited, the player's highest quality is selected. With the
        // alert on, the dialog is shown and playback stops.
        if (!QualityPreferences.isShowAlert(getActivity())) {
            if (!QualityPreferences.isLimitQuality(getActivity()) && mediaPlayer != null) {
                final QualityType maxQuality = PlayerTrackHelper.getMaxQuality(getActivity(), playableVideos);
                for (int index = 0; index < playableVideos.size(); index++) {
                    if (playableVideos.get(index).getQuality() == maxQuality
                            && (selectedQualityIndex != index || !mediaPlayer.isPlaying())) {
                        showControls();
                        mediaPlayer.selectQualityByUser(index);
                        refreshTimer.stop();
                        showMessage(maxQuality.name());
                        setVideoQualities(playableVideos, mediaPlayer.selectedQualityIndex);
                        return;
                    }
                }
            }
        } else {
            // The dialog is shown at most once, and only over a playing player in the foreground.
            if (networkDialogShown || mediaPlayer == null || !mediaPlayer.isPlaying() || view.playerState.isInBackground()) {
                return;
            }
            showNetworkDialog(this);
            eventTracker.logPlayerEvent(PlayerEvent.DIALOG_NETWORK_START);
            mediaPlayer.stop();
            refreshTimer.stop();
        }
    }

    /**
     * On prepared.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepared(final OnPreparedEvent event) {
        eventTracker.logPlayerEvent(PlayerEvent.PREPARE_END);
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    /**
     * on acquire rights end.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcquireRightsEnd(final AcquireRightsEndEvent event) {
        if (event != null && event.success) {
            // switchingVideo is cleared only when rights are acquired successfully.
            mediaPlayer.togglePlayback();
            eventTracker.logEvent(EventName.PLAYER_PLAY);
            switchingVideo = false;

            // The channel id is the key passed to database.getStreams here, the same as in
            // loadStreams.
            final long position = playbackState.getChannelId();
            final int quality = mediaPlayer.selectedQualityIndex;
            setVideoQualities(playableVideos, quality);
            //Save current player stream
            playbackState.stream = getStreamAt(position, quality);

            // Save start date.
            final Activity activity = getActivity();
            if (activity != null) {
                LiveProgramHelper.saveStartDate(activity, playbackState.getChannelId(), eventTracker);
            }

            hideSpinner();
        } else {
            mediaPlayer.stop();
            eventTracker.logEvent(EventName.PLAYER_ERROR_PLAYREADY);
        }
    }

    /**
     * Get the stream of a channel for a specific quality index.
     *
     * @param channelId the channel id
     * @param index     the quality index
     * @return the stream
     */
    private LiveStream getStreamAt(final long channelId, final int index) {
        final List<LiveStream> streams = new ArrayList<>();
        // A channel id of -1 yields no streams. Null entries are dropped before indexing, so the
        // index counts non-null streams only. Example: with [A, null, B], index 1 returns B.
        if (channelId != -1) {

            final List<LiveStream> tmpStreams = database.getStreams(channelId);
            for (final LiveStream stream : tmpStreams) {
                if (stream != null) {
                    streams.add(stream);
                }
            }
        }
        if (index >= 0 && streams.size() > index) {
            return streams.get(index);
        }
        return null;
    }

    /**
     * On render start.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenderStart(final OnRenderStartEvent event) {
        // The span is recalculated only while playing CDN URLs. Fabrix playback keeps the current
        // value.
        if (fabrixActive) {
            return;
        }

        final long manifestSpan = mediaPlayer.getDuration();

        final long keyvalueSpan = getConfiguredCdnSpan();
        final String spanMessage = "[checkCdnSpan] manifestSpan=" + manifestSpan + " keyvalueSpan=" + keyvalueSpan;
        final long streamSpan = Math.abs(manifestSpan);

        if (streamSpan > 0) {
            // The CDN span is the shorter of the manifest duration and the configured span, both
            // taken as absolute values. Example: a manifest of 90000 and a configuration of 120000
            // give 90000. A zero manifest duration falls back to the configuration.
            setCdnSpanMillis(Math.min(streamSpan, Math.abs(keyvalueSpan)));
        } else {
            setCdnSpanMillis(keyvalueSpan);
        }

        final String updateMessage = "[onPrepared] update cdn span = " + cdnSpanMillis;

    }

    /**
     * On live seekable event.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSeekableEvent(final OnLiveSeekableEvent event) {
        final String message = "[onLiveSeekableEvent]: " + playbackState.getPositionSeconds();
        seekTo(playbackState.getPositionSeconds());
        setProgressEnabled(true);
    }

    /**
     * On seek complete.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeekComplete(final OnSeekCompleteEvent event) {
        setProgressEnabled(true);
        hideSpinner();
        refreshTimer.start();
    }

    /**
     * Checks if is playing.
     *
     * @return true, if is playing
     */
    private boolean isPlayerPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    /**
     * On network change to wifi.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeToWifi(final OnNetworkChangeToWifiEvent event) {

        // Close Dialog
        dismissNetworkDialog();

        play(playbackState.getChannelId());
    }

    /**
     * On quality action item click.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQualityActionItemClick(final QualityItemClickEvent event) {
        if (mediaPlayer != null) {
            showMessage(event.label);
            // The video is matched by id, and the same active quality is not selected again.
            for (int index = 0; index < playableVideos.size(); index++) {
                if (playableVideos.get(index).getId() == event.videoId
                        && (selectedQualityIndex != index || !mediaPlayer.isPlaying())) {
                    showControls();
                    mediaPlayer.selectQualityByUser(index); // ...and trigger
                    refreshTimer.stop();
                    return;
                }
            }
        }
    }

    /**
     * On buffering end.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBufferingEnd(final OnBufferingEndEvent event) {
        setBufferingVisible();
        hideSpinner();
        hideBuffering();
    }

    /**
     * On buffering start.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBufferingStart(final OnBufferingStartEvent event) {
        setBufferingVisible();
        showControls();
    }

    /**
     * On selected video url changed.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedVideoUrlChanged(final SelectedVideoUrlChangedEvent event) {
        final int index = event.index;
        final boolean quitPlayer = event.quitPlayer;
        final String message = "[onSelectedVideoUrlChanged] index: " + index;
        // Update instance
        selectedQualityIndex = index;
        // Send callback
        final List<Video> videos = playableVideos;
        if (view != null) {
            view.onVideoSelected(index, videos);
        }

        // The quality list uses the player's own selected index, not the event index.
        setVideoQualities(playableVideos, mediaPlayer.selectedQualityIndex);
        // Set quality for already selected stream
        playbackState.stream = getStreamAt(playbackState.getChannelId(), index);


        if (quitPlayer) {
            final Activity activity = getActivity();
            if (activity != null) {
                PlayerStateHolder.from(activity).quit();
            }

        } else {
            // switchingVideo stays true until the next successful rights acquisition.
            switchingVideo = true;
            eventTracker.mediaPlayer = null;
        }
    }


    /**
     * Player al recibir hearbeat kickout.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPlayerOnHeartbeatKickout(final HeartBeatKickOutEvent event) {
        releasePlayer();
        showErrorMessage(R.string.player_error_heartbeat_kickout);
    }

    /**
     * Sets the player on error.
     *
     * @param event the new player on error
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(final PlayerErrorEvent event) {
        final ErrorType error = event.errorType;
        final String errorExtra = event.extra;
        final boolean showError = event.showError;
        final String errorInformation = event.information;
        final String message = "[onErrorEvent] errorType: " + error.toString() + " extra: " + errorExtra;

        int messageResId;
        switch (error) {
            case ERRORPLAYREADY:
                eventTracker.logEventDetails(EventName.PLAYER_ERROR_PLAYREADY, errorExtra, errorInformation);
                // A result code of -1 selects the personalisation message. The other codes map as
                // listed, and unknown codes use the generic DRM message.
                final DrmManager manager = (DrmManager) DrmManager.peekInstance();
                final int resultCode = manager.getResultCode();
                if (resultCode != -1) {
                    switch (resultCode) {
                        case -1000:
                            messageResId = R.string.player_incompatible_drm_rooted_ui;
                            break;
                        case -1001:
                            messageResId = R.string.player_incompatible_drm_insecure_ui;
                            break;
                        default:
                            messageResId = R.string.player_incompatible_drm_ui;
                            break;
                    }
                } else {
                    messageResId = R.string.player_incompatible_drm_personalisation_ui;
                }
                break;

            case ERRORMEDIAPLAYER:
                eventTracker.logEventDetails(EventName.PLAYER_ERROR_MEDIAPLAYER, errorExtra, errorInformation);
                messageResId = R.string.player_error_playback;
                break;

            case NETWORK_ERROR:
                messageResId = R.string.dialog_connection_text;
                // The player stops on a network error only when the error is also shown.
                if (showError && mediaPlayer != null) {
                    mediaPlayer.stop();
                    refreshTimer.stop();
                }
                eventTracker.logEventDetails(EventName.CHANGE_NETWORK, "NONE", errorInformation);
                break;

            default:
                eventTracker.logEventDetails(EventName.PLAYER_ERROR_ANDROID_SYSTEM, errorExtra, errorInformation);
                messageResId = R.string.player_error_playback;
                break;
        }

        if (showError) {
            showErrorMessage(messageResId);
        }
    }


    /**
     * Refresh playable videos.
     */
    final void refreshPlayableVideos() {
        // cdnUrls is cleared in place rather than replaced, so the alias in playableVideos stays
        // valid. After this the list points at CDN, or at Fabrix if Fabrix is active.
        cdnUrls.clear();
        final long channelId = playbackState.getChannelId();
        cdnUrls.addAll(loadStreams(channelId));

        final LiveSchedule schedule = playbackState.program;
        if (schedule != null && (fabrixUrls == null || fabrixUrls.isEmpty())) {
            obtainFabrixUrlVideosAsync(cdnUrls, schedule, channelId);
        }
        setPlayableVideos(cdnUrls);

        if (fabrixActive) {
            setPlayableVideos(fabrixUrls);
        }
    }

    /**
     * Obtain fabrix url videos async.
     *
     * @param cdnVideos the video list
     * @param program   the program
     * @param channelId the channel id
     */
    private void obtainFabrixUrlVideosAsync(final List<? extends Video> cdnVideos, final LiveSchedule program, final long channelId) {
        final String message = "[obtainFabrixUrlVideosAsync] run?" + fabrixRequest;
        // At most one Fabrix request runs at a time. Later calls are ignored until
        // clearFabrixRequest sets the field back to null.
        if (fabrixRequest == null) {
            fabrixRequest = new VideosObserver(this);
            // The URLs are fetched off the main thread; the observer plays them on it.
            obtainFabrixUrlVideosObservable(cdnVideos, program, channelId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(new android.os.Handler(android.os.Looper.getMainLooper())::post))
                    .subscribe(fabrixRequest);
        }
    }

    /**
     * Checks whether <code>positionInMillis</code> is on CDN span, compared to current time.
     *
     * @param positionInMillis The position to check.
     * @return true if position represents "now", false otherwise.
     */
    private boolean isIncludedInCdnSpan(final long positionInMillis) {
        final long now = System.currentTimeMillis();
        // A positive diff means the position is in the past. A position in the future always
        // counts as inside the span. Example with a span of 120000: a position 60000 ms ago gives
        // true, and one 180000 ms ago gives false.
        final long diff = (now - positionInMillis);
        final boolean inCdnBuffer = diff <= cdnSpanMillis;
        final String message = "[isIncludedInCdnSpan] positionInMillis=" + positionInMillis + " now=" + now
                + " cdnSpanMillis=" + cdnSpanMillis + "(" + diff + ")" + " inCdnBuffer=" + inCdnBuffer;

        return inCdnBuffer;
    }

    /**
     * Load streams.
     *
     * @param channelId the channel id
     * @return the streams
     */
    private List<? extends Video> loadStreams(final long channelId) {
        if (database != null) {

            final List<LiveStream> streams = database.getStreams(channelId);

            // Streams from the database are changed in place. DASHAVC streams get the Widevine
            // license URL and type, and SS streams get PlayReady. Other types are left unchanged.
            for (LiveStream stream : streams) {
                if (stream.type == PlayType.DASHAVC.value()) {
                    stream.licenseServerUrl = PlayerConfig.getWidevineLicenseUrl();
                    stream.drm = DrmType.DASH_WIDEVINE.value();
                } else if (stream.type == PlayType.SS.value()) {
                    stream.drm = DrmType.PLAYREADY.value();
                }
            }

            return streams;
        }

        // Without a database, an empty list is returned, so callers never receive null.
        return new ArrayList<>();
    }

    /**
     * Obtain fabrix url vidoes observable.
     *
     * @param cdnVideos the video list
     * @param program   the program
     * @param channelId the channel id
     * @return the single with the fabrix videos
     */
    private Single<ValueHolder<List<Video>>> obtainFabrixUrlVideosObservable(final List<? extends Video> cdnVideos, final LiveSchedule program,
                                                                            final long channelId) {
        final String programMessage = "[obtainFabrixUrlVideosObservable] program=" + program;
        final Session session = GVPClient.getSession();
        final String channelMessage = "[obtainFabrixUrlVideosObservable] channel=" + (playbackState.channel != null ? playbackState.channel.getTitle() : "");
        // Fabrix URLs are fetched only for the current start-over channel when the session enables
        // both advanced TV and start over. Callers pass the channel id. In every other case
        // the result is an empty ValueHolder.
        if (program != null && cdnVideos != null && playbackState.channel != null && playbackState.channel.getId() == channelId &&
                playbackState.channel.isStartOver && session != null && session.advancedTvEnabled && session.startOverEnabled) {

            final String startMessage = "[obtainFabrixUrlVideosObservable.observable] start " + cdnVideos;

            final List responses = new ArrayList<>();
            for (Video cdnVideo : cdnVideos) {
                // One fetcher is created for each CDN video, and the results are combined into one
                // list in the same order.
                responses.add(Single.fromCallable(new RestartTvUrlFetcher(this, cdnVideo, session, channelId, program))
                        .observeOn(Schedulers.io()));
            }

            // Zip all the responses and map them to the updated videos.
            final VideoArrayFilter zipper = new VideoArrayFilter(this);
            return Single.zip(responses, zipper).map(new VideoListMapper(this));
        } else {
            final ValueHolder empty = new ValueHolder<>();
            return Single.just(empty);
        }
    }

    /**
     * Get the activity.
     *
     * @return the activity
     */
    final Activity getActivity() {
        return view != null ? view.getActivity() : null;
    }

    /**
     * Shows the controls.
     */
    final void showControls() {
        if (view != null) {
            view.showControls();
        }
    }

    /**
     * Hide spinner.
     */
    private void hideSpinner() {
        if (view != null) {
            view.hideSpinner();
        }
    }

    /**
     * Show error message.
     *
     * @param messageResId the message resource id
     */
    private void showErrorMessage(final int messageResId) {
        if (view != null) {
            view.showErrorMessage(messageResId);
        }

        // Every error shown also clears the shared player state.
        PlayerStateHolder.getInstance().clear();
    }

    /**
     * Hide buffering.
     */
    private void hideBuffering() {
        if (view != null) {
            view.hideBuffering();
        }
    }

    /**
     * Sets the playercontroller ui visible.
     *
     * @param visible whether the player ui is visible
     */
    private void setPlayerUiVisible(final boolean visible) {
        if (view != null) {
            view.setPlayerUiVisible(visible, false);
        }
    }

    /**
     * Sets the progress enabled.
     *
     * @param enabled the new progress enabled
     */
    private void setProgressEnabled(final boolean enabled) {
        if (view != null) {
            view.setProgressEnabled(enabled);
        }
    }

    private void showNetworkDialog(final LivePlayerPresenter presenter) {
        if (view != null) {
            view.showNetworkDialog(presenter);
        }
    }

    /**
     * Shows the player controls.
     */
    private void showPlayerControls() {
        if (view != null) {
            view.showPlayerControls();
        }
    }

    /**
     * Update live badge.
     *
     * @param isLive the is live
     */
    private void updateLiveBadge(final boolean isLive) {
        if (view != null) {
            view.updateLiveBadge(isLive);
        }
    }

    /**
     * Sets the loading visible.
     *
     */
    private void setLoadingVisible() {
        if (view != null) {
            view.setLoadingVisible(false);
        }
    }

    /**
     * Sets the buffering visible.
     *
     */
    private void setBufferingVisible() {
        if (view != null) {
            view.setBufferingVisible();
        }
    }

    /**
     * Sets the player mode.
     *
     * @param playerMode the new player mode
     */
    private void setPlayerMode(final PlayerMode playerMode) {
        if (view != null) {
            view.setPlayerMode(playerMode);
        }
    }

    /**
     * Sets player metadata to the UI with an explicit playing state.
     *
     * @param state     Player state.
     * @param isPlaying Whether the stream is playing.
     */
    private void setPlaybackSourceAndFlag(final LivePlaybackState state, final boolean isPlaying) {
        if (view != null) {
            view.setPlaybackSourceAndFlag(state, isPlaying);
        }
    }

    /**
     * Show a message to the user.
     *
     * @param message the new message
     */
    private void showMessage(final String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    /**
     * Set quality names and selected quality index.
     *
     * @param videos               the quality names
     * @param selectedQualityIndex the selected quality index
     */
    private void setVideoQualities(final List<Video> videos, final int selectedQualityIndex) {
        if (view != null) {
            view.setVideoQualities(videos, selectedQualityIndex);
        }
    }

    /**
     * The restart-TV videos were fetched (or not): the refresh timer runs again.
     */
    final void onVideosLoaded() {
        refreshTimer.start();
    }

    /**
     * Sets the cdn span millis.
     *
     * @param cdnSpanMillis the new cdn span millis
     */
    private void setCdnSpanMillis(final long cdnSpanMillis) {
        final String message = "[setCdnSpanMillis] " + cdnSpanMillis;
        this.cdnSpanMillis = cdnSpanMillis;
    }

    /**
     * Shows the generic playback error.
     *
     * @param presenter the presenter
     */
    static void showPlaybackError(final LivePlayerPresenter presenter) {
        presenter.showErrorMessage(R.string.player_error_playback);
    }

    /**
     * Forgets the pending Fabrix request.
     *
     * @param presenter the presenter
     * @return always null
     */
    static DisposableSingleObserver clearFabrixRequest(final LivePlayerPresenter presenter) {
        presenter.fabrixRequest = null;
        // Always returns null so callers can assign the result.
        return null;
    }

    /**
     * Applies the player mode allowed by the session.
     *
     * @param presenter the presenter
     * @param session   the session
     */
    static void applySessionMode(final LivePlayerPresenter presenter, final Session session) {
        // The session must not be null.
        if (session.advancedTvEnabled) {
            presenter.setPlayerMode(PlayerMode.LIVE_ADVANCED_TV);
        } else {
            presenter.setPlayerMode(PlayerMode.LIVE);
        }
    }

    /** Sends the playback heartbeats of a live play, the VOD player's request, while it plays. */
    private final android.os.Handler heartbeatHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable heartbeat = this::sendHeartbeat;

    /** Tells the server that this device plays the channel, now and every heartbeat interval until the player is released. */
    final void sendHeartbeat() {
        heartbeatHandler.removeCallbacks(heartbeat);
        final Session session = GVPClient.getSession();
        if (session == null) {
            return;
        }
        final int interval = ClientConfig.getConfiguration().playbackHeartbeatInterval;
        GVPClient.executeWithListener(new HeartbeatRequest(session, String.valueOf(playbackState.getChannelId()),
                String.valueOf(playbackState.stream != null ? playbackState.stream.id : 0), "0", String.valueOf(interval), 0),
                new HeartbeatCallback());
        if (interval > 0) {
            heartbeatHandler.postDelayed(heartbeat, interval * 1000L);
        }
    }

    /**
     * Requests the user before starting the playback.
     *
     * @param presenter the presenter
     * @param session   the session
     * @param channelId the channel id
     */
    static void requestUser(final LivePlayerPresenter presenter, final Session session, final long channelId) {
        ContentNotifier.getInstance(presenter.getActivity()).register(new UserFetchCallback(presenter, session, channelId));
    }

    /**
     * Starts or switches the playback of the playable videos of a channel.
     *
     * @param presenter the presenter
     * @param session   the session
     * @param user      the user
     * @param channelId the channel id
     */
    static void startPlayback(final LivePlayerPresenter presenter, final Session session, final User user, final long channelId) {
        presenter.showControls();
        presenter.setPlaybackSource(presenter.playbackState);
        if (presenter.mediaPlayer != null) {
            // With no playable videos, the error is shown, the player stops, and the lists are
            // rebuilt so a later attempt can find streams.
            if (presenter.playableVideos.size() > 0) {
                final String contentId = String.valueOf(channelId);
                final LiveChannel channel = presenter.database.getChannel(channelId);
                final ClientConfig config = session.config;
                final boolean networkDialogShown = presenter.networkDialogShown;
                final List<Video> videos = presenter.playableVideos;
                final String sessionId = String.valueOf(AnalyticsTracker.getSessionId());
                final PlaybackOptions options = new PlaybackOptions();
                options.accountCode = "";
                // A user id of -1 is sent as an empty string.
                options.userId = user.id == -1L ? "" : String.valueOf(user.id);
                options.channelName = channel != null ? channel.name : "";
                options.platformId = String.valueOf(config.platformId);
                options.deviceModel = DeviceUtils.getDeviceModel();
                options.country = config.country;
                options.connectionType = DeviceUtils.getConnectionType(networkDialogShown);
                options.contentId = contentId;
                options.operator = DeviceUtils.getOperator(config);
                options.operatorId = String.valueOf(config.operatorId);
                options.subscription = DeviceUtils.getSubscription(config);
                options.appVersion = DeviceUtils.getAppVersion();
                options.programName = "";
                options.qualities = PlayerTrackHelper.getQualityNames(videos);
                options.sessionId = sessionId;
                options.extraParam = "";
                final String token = session.accessToken.token;
                // LinkedHashMap keeps the order of playableVideos, so the position of each source
                // matches the quality indexes used elsewhere. Two videos with the same URL share
                // one entry, and the license of the later one is kept.
                final LinkedHashMap sources = new LinkedHashMap<>(presenter.playableVideos.size());
                for (Video video : presenter.playableVideos) {
                    sources.put(video.getUrl(),
                            new VideoSource(video.getLicenseServerUrl(), token,
                                    PlayerTrackHelper.toDrmType(video.getDrm())));
                }
                final String message = "[play] " + sources + "(onfabrix=" + presenter.fabrixActive + ")";
                // The first call prepares the player with the default and preferred quality
                // indexes. Later calls reuse the DRM-initialized player through switchSource. The
                // listener is attached again there because releasePlayer clears it.
                if (!presenter.mediaPlayer.drmInitialized) {
                    final int defaultQualityIndex = VideoQualityUtils.indexOfLowestHdQuality(presenter.playableVideos);
                    presenter.mediaPlayer.defaultQualityIndex = defaultQualityIndex;
                    // When limit quality is on, LD is preferred. Otherwise the highest quality
                    // allowed for this activity is used.
                    final QualityType quality = QualityPreferences.isLimitQuality(presenter.getActivity()) ? QualityType.LD
                            : PlayerTrackHelper.getMaxQuality(presenter.getActivity(), presenter.playableVideos);
                    presenter.mediaPlayer.preferredQualityIndex = VideoQualityUtils.indexOfQuality(presenter.playableVideos, quality);
                    presenter.mediaPlayer.startPlayback(ContentInfo.LIVE, String.valueOf(channelId), presenter.secureMode, sources,
                            presenter.view.getVideoContainer(), options);
                } else {
                    presenter.mediaPlayer.setEventListener(presenter.playerListener);
                    presenter.mediaPlayer.updateContent(sources, contentId, options);
                }
                presenter.setPlayerUiVisible(true);
                presenter.setProgressEnabled(false);
                presenter.sendHeartbeat();
            } else {
                presenter.showErrorMessage(R.string.on_now_there_is_no_content);
                presenter.mediaPlayer.stop();
                presenter.refreshTimer.stop();
                presenter.refreshPlayableVideos();
            }
        } else {
            // With no player instance yet, the request goes back through play(), which creates the
            // player and signs in again.
            presenter.play(presenter.playbackState.getChannelId());
        }
    }
}
