/*
 * Turns player events into UI notifications by posting runnables to the controller's dispatcher,
 * and does nothing when no dispatcher exists. When buffering ends it also clears the controller's
 * seekPending and audioFocusPending flags, before any notification.
 */
package com.melvero.mca.player;

/**
 * Listener implementation for
 * main player events
 */
final class PlaybackEventListener implements PlaybackEvent {
    final PlaybackController player;

    PlaybackEventListener(PlaybackController playerImpl) {
        this.player = playerImpl;
    }

    @Override
    public final void onBufferingEnded() {
        // Both flags are cleared even when no dispatcher exists.
        this.player.seekPending = false;
        this.player.audioFocusPending = false;
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new CompletedRunnable(dispatcher));
        }
    }

    @Override
    public final void onBufferingStarted() {
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            // audioFocusPending is read when the runnable is created, so the runnable sees the
            // flag as it was when buffering started.
            dispatcher.postToUi(new PausedRunnable(dispatcher, this.player.audioFocusPending));
        }
    }

    @Override
    public final void onQualityChanged(int quality) {
        String logMessage = "[onStreamQualityChanged] " + quality;
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new ProgressRunnable(dispatcher, quality));
        }
    }

    @Override
    public final void onRenderingStarted() {
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new NotifyStoppedRunnable(dispatcher));
        }
    }

    @Override
    public final void onPlaybackCompleted() {
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new TimeoutRunnable(dispatcher));
        }
    }

    @Override
    public final void onPlaybackResumed() {
        if (this.player.uiDispatcher != null) {
            // Resumption calls dispatchReset directly instead of posting a runnable.
            this.player.uiDispatcher.dispatchReset();
        }
    }

    @Override
    public final void onPlaybackStopped() {
        if (this.player.uiDispatcher != null) {
            UiDispatcher dispatcher = this.player.uiDispatcher;
            dispatcher.postToUi(new DismissedRunnable(dispatcher));
        }
    }
}
