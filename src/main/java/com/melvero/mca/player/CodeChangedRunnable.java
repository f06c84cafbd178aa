package com.melvero.mca.player;

/**
 * The playButton argument is stored as dialog and handed to the listener as its triggerStop flag.
 */
final class CodeChangedRunnable implements Runnable {

    /**
     * Link to the rest of the class' members
     */
    final UiDispatcher dispatcher;

    private final int code;
    private final String message;
    private final boolean dialog;

    /**
     * Constructor
     */
    CodeChangedRunnable(UiDispatcher dispatcher, int code, String message, boolean playButton) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
        this.dialog = playButton;
    }

    @Override
    public final void run() {
        dispatcher.listenerRef.get().notifyCodeChanged(code, message, dialog);
    }

}
