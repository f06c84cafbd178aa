/*
 * Runnable that, when run, calls notifyBuffering on the listener held by its owning UiDispatcher.
 */
package com.melvero.mca.player;

final class BufferingRunnable implements Runnable {
	final UiDispatcher owner;

	BufferingRunnable(UiDispatcher uiDispatcher) {
		this.owner = uiDispatcher;
	}

	@Override
	public final void run() {
		this.owner.listenerRef.get().notifyBuffering();
	}
}
