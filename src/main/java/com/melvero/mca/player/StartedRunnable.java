package com.melvero.mca.player;

/**
 * Posted by UiDispatcher.dispatchStarted; reaches the listener as onReset.
 */
final class StartedRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    StartedRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().onReset();
    }

}
