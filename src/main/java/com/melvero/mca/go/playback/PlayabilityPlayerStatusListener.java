/*
 * Extends the logging base listener to drive the playability check. When rights are acquired it
 * posts a NextMediaTask one second later, which starts the next queued media or releases the
 * player, and when DRM stops it calls play on the shared player. The other callbacks log and pass
 * a PlayerEvent to PlaybackManager.sendPlayerEvent, which has no effect. Errors are logged and
 * answered with false.
 */
package com.melvero.mca.go.playback;

import static com.melvero.mca.go.playback.PlaybackManager.LOG_TAG;

import android.os.Handler;
import android.util.Log;

import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.track.model.ErrorType;

final class PlayabilityPlayerStatusListener extends BasePlayerStatusListener {

  /**
   * Hides the base class's owner field; both hold the same manager, and NextMediaTask reads this
   * one through its typed reference.
   */
  final PlaybackManager owner;

  PlayabilityPlayerStatusListener(PlaybackManager manager) {
    // The 0 is never read; it only picks the package-visible base constructor.
    super(manager, (byte) 0);
    owner = manager;
  }

  @Override
  public final void onStopped() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onStopped] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.PREPARE_START);
  }

  @Override
  public final void notifyStopped() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onStopped] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.RENDER_START);
  }

  @Override
  public final void onReset() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onReset] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.LICENSE_START);
  }

  @Override
  public final void onDrmStopped() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onReleaseRights] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.PREPARE_END);
    // Reads the static player without a null check, so it relies on getInstance having built one.
    PlaybackManager.player.play();
  }

  @Override
  public final void onDrmPrepared(boolean success, final String rightContentId) {
    Log.d(
        LOG_TAG,
        "[PlayabilityDumbGVPPlayerStatusListener.onDRMPrepared] "
            + (success ? "successful" : "UNSUCCESSFUL")
            + " DRM validation for "
            + rightContentId);
  }

  @Override
  public final void onDrmPrepareResult(boolean isRightsValid) {
    Log.d(
        LOG_TAG,
        "[PlayabilityDumbGVPPlayerStatusListener.onAcquireRightsEnd] "
            + owner.pendingMedia.size()
            + "("
            + PlaybackManager.player
            + ")");
    PlaybackManager.sendPlayerEvent(PlayerEvent.LICENSE_END);
    // The no-argument Handler binds to the calling thread's Looper, so this callback must arrive
    // on a thread that has one, or the constructor throws. Each rights result posts one task, so
    // the queue advances by one media per result.
    new Handler().postDelayed(new NextMediaTask(this), 1000L);
  }

  @Override
  public final void notifyCompleted() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPlaybackEnd] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.BUFFERING_END);
  }

  @Override
  public final void notifyPaused() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPauseResumePlayback][paused] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.BUFFERING_START);
  }

  @Override
  public final void notifyResumed() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPauseResumePlayback][!paused] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.DRM_START);
  }

  @Override
  public final void notifyBuffering() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPauseResumePlayback][!paused] ");
    PlaybackManager.sendPlayerEvent(PlayerEvent.DRM_END);
  }

  @Override
  public final void notifySeeking() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onSeek] ");
  }

  @Override
  public final void notifyProgress(final int streamBitrate) {
    Log.d(
        LOG_TAG,
        "[PlayabilityDumbGVPPlayerStatusListener.onStreamQualityChanged] " + streamBitrate);
    PlaybackManager.sendPlayerEvent(PlayerEvent.STREAM_QUALITY_CHANGED);
  }

  @Override
  public final boolean handleError(
      ErrorType errorType,
      String code,
      final String url,
      boolean fatal,
      final String description) {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onError] " + errorType);
    // Returns false for every error type.
    return false;
  }

  @Override
  public final void onPlaybackError() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPlaybackError] ");
  }

  @Override
  public final void onDrmReleased() {
    Log.d(LOG_TAG, "[PlayabilityDumbGVPPlayerStatusListener.onPlayerReleased] ");
  }
}
