package com.melvero.mca.player;

/**
 * The explicitPlayPress argument is handed to the listener as its triggerStop flag.
 */
final class CodeChangedRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    private final int code;
    private final String message;
    private final boolean triggerStop;

    /**
     * Constructor
     */
    CodeChangedRunnable(UiDispatcher dispatcher, int code, String message, boolean explicitPlayPress) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
        this.triggerStop = explicitPlayPress;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().notifyCodeChanged(code, message, triggerStop);
    }

}
