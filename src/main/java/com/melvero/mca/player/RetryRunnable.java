package com.melvero.mca.player;

/**
 * Posted by UiDispatcher.dispatchCompleted; reaches the listener as onDrmStopped.
 */
final class RetryRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    RetryRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().onDrmStopped();
    }

}
