package com.melvero.mca.player;

final class PlaybackReleaseRunnable implements Runnable {
	final UiDispatcher owner;

	PlaybackReleaseRunnable(UiDispatcher uiDispatcher) {
		this.owner = uiDispatcher;
	}

	@Override
	public final void run() {
		// Calls notifySeeking on the listener the owner dispatcher currently holds.
		this.owner.listenerRef.get().notifySeeking();
	}
}
