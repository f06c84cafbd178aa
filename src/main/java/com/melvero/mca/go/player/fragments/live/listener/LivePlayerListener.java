package com.melvero.mca.go.player.fragments.live.listener;

import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.go.player.bus.events.playback.AcquireRightsEndEvent;
import com.melvero.mca.go.player.bus.events.playback.PlayerErrorEvent;
import com.melvero.mca.go.player.bus.events.playback.SelectedVideoUrlChangedEvent;
import com.melvero.mca.go.player.events.OnBufferingEndEvent;
import com.melvero.mca.go.player.events.OnBufferingStartEvent;
import com.melvero.mca.go.player.events.OnLiveSeekableEvent;
import com.melvero.mca.go.player.events.OnNetworkChangeToMobileEvent;
import com.melvero.mca.go.player.events.OnNetworkChangeToWifiEvent;
import com.melvero.mca.go.player.events.OnPreparedEvent;
import com.melvero.mca.go.player.events.OnReleasedEvent;
import com.melvero.mca.go.player.events.OnRenderStartEvent;
import com.melvero.mca.go.player.events.OnSeekCompleteEvent;
import com.melvero.mca.go.player.fragments.live.tracking.PlayerEventTracker;
import com.melvero.mca.player.PlayerListener;
import com.melvero.mca.track.model.ErrorType;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands the live player engine's callbacks on to the presenter as EventBus events. The engine's
 * callback names do not say what it reports (VodPlayerFragment reads them the same way), so each
 * one is posted as the step that the engine reports with it.
 */
public class LivePlayerListener implements PlayerListener {
    private final PlayerEventTracker tracker;

    public LivePlayerListener(PlayerEventTracker tracker) {
        this.tracker = tracker;
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void onStopped() {
        tracker.logPlayerEvent(PlayerEvent.PREPARE_START);
    }

    @Override
    public void onReset() {
        tracker.logPlayerEvent(PlayerEvent.LICENSE_START);
    }

    @Override
    public void notifyResumed() {
        tracker.logPlayerEvent(PlayerEvent.DRM_START);
    }

    @Override
    public void notifyBuffering() {
        tracker.logPlayerEvent(PlayerEvent.DRM_END);
    }

    @Override
    public void onDrmPrepareResult(boolean drmConfigured) {
        tracker.logPlayerEvent(PlayerEvent.LICENSE_END);
        post(new AcquireRightsEndEvent(drmConfigured));
    }

    /** The player is prepared. */
    @Override
    public void onDrmStopped() {
        post(new OnPreparedEvent());
    }

    /** The stream was opened and started: it renders and can be moved in. */
    @Override
    public void notifySeeking() {
        post(new OnRenderStartEvent());
        post(new OnLiveSeekableEvent());
    }

    @Override
    public void notifyStopped() {
        post(new OnBufferingStartEvent());
    }

    @Override
    public void notifyPaused() {
        post(new OnBufferingEndEvent());
    }

    @Override
    public void notifyCompleted() {
        post(new OnSeekCompleteEvent());
    }

    @Override
    public void notifyCodeChanged(int index, String url, boolean firstTime) {
        post(new SelectedVideoUrlChangedEvent(index, false));
    }

    /**
     * A licence refusal is shown too: the engine reports it as not fatal, but the presenter stops
     * the live player when its rights end without success.
     */
    @Override
    public void notifyLicenseError(ErrorType type, String message, boolean triggerStop, String exception) {
        post(new PlayerErrorEvent(type, message, triggerStop || type == ErrorType.ERRORPLAYREADY, exception));
    }

    @Override
    public void notifyRestart() {
        post(new OnNetworkChangeToMobileEvent());
    }

    @Override
    public void notifyEnded() {
        post(new OnNetworkChangeToWifiEvent());
    }

    @Override
    public void notifyDismissed() {
        post(new OnReleasedEvent());
    }

    @Override
    public void onDrmReleased() {
    }

    @Override
    public void notifyProgress(int quality) {
    }

    @Override
    public void onPlaybackError() {
    }

    @Override
    public void notifyTimeout() {
    }
}
