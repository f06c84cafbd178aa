/*
 * Runnable that passes one DRM preparation outcome to the listener held by the dispatcher.
 */
package com.melvero.mca.player;

final class DrmPrepareResultRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    private final boolean result;

    /**
     * Constructor
     */
    DrmPrepareResultRunnable(UiDispatcher dispatcher, boolean result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public final void run() {
        // The stored boolean reaches the listener as its drmConfigured argument.
        dispatcher.listenerRef.get().onDrmPrepareResult(result);
    }

}
