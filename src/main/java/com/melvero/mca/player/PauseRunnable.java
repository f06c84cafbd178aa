package com.melvero.mca.player;

/**
 * Posted when Wi-Fi connects; reaches the listener as notifyEnded.
 */
final class PauseRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    PauseRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().notifyEnded();
    }

}
