/*
 * Receives player and DRM callbacks and, by default, only writes a debug log line for the ones it
 * overrides. License errors, restarts, ends, timeouts, dismissals and code changes fall into empty
 * final methods that subclasses cannot replace. PlaybackManager builds the
 * PlayabilityPlayerStatusListener subclass and hands it to the PlaybackController, so these
 * defaults matter only where that subclass does not override them.
 */
package com.melvero.mca.go.playback;

import static com.melvero.mca.go.playback.PlaybackManager.LOG_TAG;

import android.util.Log;

import com.melvero.mca.player.DrmCallbackAdapter;
import com.melvero.mca.player.PlayerListener;
import com.melvero.mca.track.model.ErrorType;

class BasePlayerStatusListener extends DrmCallbackAdapter implements PlayerListener {
	final PlaybackManager owner;
	
	/**
	 * Private, so code outside this class reaches it only through the overload that takes a byte.
	 */
	private BasePlayerStatusListener(PlaybackManager manager) {
		super();
		owner = manager;
	}
	
	/**
	 * The byte value is never read; it only selects this package-visible constructor, which
	 * PlayabilityPlayerStatusListener calls with 0.
	 */
	BasePlayerStatusListener(PlaybackManager manager, byte dummy) {
		this(manager);
	}
	
	@Override
	public void onDrmPrepareResult(boolean isRightsValid) {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onAcquireRightsEnd] " + isRightsValid);
	}
	
	@Override
	public void notifyCompleted() {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPlaybackEnd] ");
	}
	
	@Override
	public void onReset() {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onReset] ");
	}
	
	@Override
	public void notifyPaused() {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPauseResumePlayback][paused] ");
	}
	
	@Override
	public void notifyResumed() {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPauseResumePlayback][!paused] ");
	}
	
	@Override
	public void notifyBuffering() {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPauseResumePlayback][!paused] ");
	}
	
	@Override
	public void notifySeeking() {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onSeek] ");
	}
	
	/**
	 * Final and empty, so a license error reported here is dropped and no subclass can react to
	 * it.
	 */
	@Override
	public final void notifyLicenseError(ErrorType error, String errorExtraData, boolean willRemap, String streamErrorCode) {
	}
	
	@Override
	public final void notifyRestart() {
	}
	
	@Override
	public final void notifyEnded() {
	}
	
	@Override
	public void notifyStopped() {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onStopped] ");
	}
	
	@Override
	public final void notifyTimeout() {
	}
	
	@Override
	public final void notifyDismissed() {
	}
	
	@Override
	public final void notifyCodeChanged(int code, String streamErrorCode, boolean fromPlayback) {
	}
	
	@Override
	public void notifyProgress(int bitrate) {
		Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onStreamQualityChanged] " + bitrate);
	}
	
}
