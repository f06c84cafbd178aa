package com.melvero.mca.player;

/**
 * The listener is read when this runs on the UI thread, not when posted.
 */
final class DrmReleasedRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    DrmReleasedRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().onDrmReleased();
    }

}
