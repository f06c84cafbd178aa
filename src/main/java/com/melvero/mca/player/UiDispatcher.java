package com.melvero.mca.player;

import android.app.Activity;

import com.melvero.mca.track.model.ErrorType;

import java.lang.ref.WeakReference;

/**
 * Moves player callbacks onto an activity's UI thread. The activity and the listener are held
 * weakly, so the dispatcher never keeps either alive.
 */
public final class UiDispatcher {

    /**
     * Activity whose UI thread runs the callbacks
     */
    private WeakReference<Activity> activityRef;

    /**
     * Listener receiving the callbacks
     */
    WeakReference<PlayerListener> listenerRef;

    /**
     * Constructor
     */
    public UiDispatcher(Activity activity, PlayerListener listener) {
        activityRef = new WeakReference<>(activity);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Dispatches the reset notification in the UI thread.
     */
    public final void dispatchReset() {
        postToUi(new ResetRunnable(this));
    }

    /**
     * Dispatches a license error in the UI thread.
     *
     * @param type The error type
     * @param message The message for the error
     */
    public final void dispatchLicenseError(ErrorType type, String message, boolean forceFinish, String description) {
        postToUi(new LicenseErrorRunnable(this, type, message, forceFinish, description));
    }

    /**
     * Dispatches a code change in the UI thread.
     *
     * @param code The error code
     * @param message The message for the error
     */
    public final void dispatchCodeChanged(int code, String message, boolean explicitPlayPress) {
        // explicitPlayPress reaches the listener as the triggerStop argument.
        postToUi(new CodeChangedRunnable(this, code, message, explicitPlayPress));
    }

    // Dispatch some code to the UI thread in a safe way
    final void postToUi(final Runnable r) {
        // If the activity or the listener has been collected, the runnable is dropped silently.
        if (activityRef.get() != null && listenerRef.get() != null) {
            // runOnUiThread runs the runnable at once when called on the UI thread, and queues it
            // otherwise. The listener is checked again when it runs, as it may be gone by then.
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listenerRef.get() != null) {
                        r.run();
                    }
                }
            });
        }
    }

    /**
     * Dispatches the DRM stop notification in the UI thread.
     */
    public final void dispatchDrmStopped() {
        postToUi(new DrmStoppedRunnable(this));
    }

}
