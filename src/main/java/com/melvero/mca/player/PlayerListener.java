/*
 * Callbacks through which the player reports its state. Each shown Runnable calls one of them
 * through UiDispatcher's weak listener reference. ConnectivityReceiver turns Wi-Fi coming up into
 * notifyEnded and mobile coming up into notifyRestart.
 */
package com.melvero.mca.player;

import com.melvero.mca.track.model.ErrorType;

/**
 * To be implemented by an object interested in the state of the
 * video player
 */

public interface PlayerListener {

    void onReset();

    void notifyProgress(int progress);

    void notifyCodeChanged(int code , String message, boolean triggerStop);

    void notifyLicenseError(ErrorType type, String message, boolean triggerStop, String exception);

    void onDrmPrepareResult(boolean drmConfigured);

    void notifyCompleted();

    void notifyPaused();

    void notifyResumed();

    void notifyBuffering();

    void notifySeeking();

    void notifyStopped();

    void onPlaybackError();

    void onDrmReleased();

    void onDrmStopped();

    void onStopped();

    void notifyRestart();

    void notifyEnded();

    void notifyTimeout();

    void notifyDismissed();
}
