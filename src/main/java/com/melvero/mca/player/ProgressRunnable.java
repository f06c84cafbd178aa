/*
 * Captures one progress value when built and, when run, passes it to notifyProgress on the
 * listener the dispatcher holds weakly; run expects that listener to still be alive.
 */
package com.melvero.mca.player;

final class ProgressRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    private final int progress;


    /**
     * Constructor
     */
    ProgressRunnable(UiDispatcher dispatcher, int progress) {
        this.dispatcher = dispatcher;
        this.progress = progress;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().notifyProgress(progress);
    }

}
