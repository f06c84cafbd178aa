package com.melvero.mca.player;

/**
 * Posted when a mobile network connects; reaches the listener as notifyRestart.
 */
final class RestartRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    RestartRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().notifyRestart();
    }

}
