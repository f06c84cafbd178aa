package com.melvero.mca.player;

/**
 * Posted when Wi-Fi connects; reaches the listener as notifyEnded.
 */
final class EndedRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    /**
     * Constructor
     */
    EndedRunnable(UiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().notifyEnded();
    }

}
