package com.melvero.mca.player;

/**
 * Posted by UiDispatcher.dispatchReset; reaches the listener as onReset.
 */
final class ResetRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    ResetRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().onReset();
    }

}
