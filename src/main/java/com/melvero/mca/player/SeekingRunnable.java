/*
 * Runnable that, when run, calls notifySeeking on the listener held by its owning UiDispatcher.
 */
package com.melvero.mca.player;

final class SeekingRunnable implements Runnable {
	final UiDispatcher owner;

	SeekingRunnable(UiDispatcher uiDispatcher) {
		this.owner = uiDispatcher;
	}

	@Override
	public final void run() {
		this.owner.listenerRef.get().notifySeeking();
	}
}
