package com.melvero.mca.player;

/**
 * Posted by UiDispatcher.dispatchDrmStopped; reaches the listener as onDrmStopped.
 */
final class DrmStoppedRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    DrmStoppedRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().onDrmStopped();
    }

}
