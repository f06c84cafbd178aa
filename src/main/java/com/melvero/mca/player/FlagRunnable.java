package com.melvero.mca.player;

/**
 * Carries one DRM prepare result, captured at construction, to onDrmPrepareResult on the UI
 * thread.
 */
final class FlagRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    private final boolean flag;

    /**
     * Constructor
     */
    FlagRunnable(UiDispatcher dispatcher, boolean flag) {
        this.dispatcher = dispatcher;
        this.flag = flag;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().onDrmPrepareResult(flag);
    }

}
