/*
 * Runnable that, when run, calls notifyPaused on the listener held by its owning UiDispatcher.
 */
package com.melvero.mca.player;

final class PausedRunnable implements Runnable {
	final UiDispatcher owner;
	private final boolean state;

	PausedRunnable(UiDispatcher uiDispatcher, boolean state) {
		this.owner = uiDispatcher;
		this.state = state;
	}

	@Override
	public final void run() {
		this.owner.listenerRef.get().notifyPaused();
	}
}
