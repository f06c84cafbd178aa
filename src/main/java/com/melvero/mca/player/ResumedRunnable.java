/*
 * Runnable that, when run, calls notifyResumed on the listener held by its owning UiDispatcher.
 */
package com.melvero.mca.player;

final class ResumedRunnable implements Runnable {
	final UiDispatcher owner;

	ResumedRunnable(UiDispatcher uiDispatcher) {
		this.owner = uiDispatcher;
	}

	@Override
	public final void run() {
		this.owner.listenerRef.get().notifyResumed();
	}
}
