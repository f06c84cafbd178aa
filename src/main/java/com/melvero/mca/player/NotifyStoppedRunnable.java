package com.melvero.mca.player;

/**
 * The listener is read when this runs on the UI thread, not when posted.
 */
final class NotifyStoppedRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    NotifyStoppedRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().notifyStopped();
    }

}
