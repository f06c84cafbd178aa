/*
 * Runnable that, when run, calls onPlaybackError on the listener held by its owning UiDispatcher.
 */
package com.melvero.mca.player;

final class PlaybackErrorRunnable implements Runnable {
	final UiDispatcher owner;

	PlaybackErrorRunnable(UiDispatcher uiDispatcher) {
		this.owner = uiDispatcher;
	}

	@Override
	public final void run() {
		this.owner.listenerRef.get().onPlaybackError();
	}
}
