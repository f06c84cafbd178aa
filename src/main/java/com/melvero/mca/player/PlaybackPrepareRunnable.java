package com.melvero.mca.player;

import com.melvero.mca.track.model.ErrorType;

final class PlaybackPrepareRunnable implements Runnable {
	final UiDispatcher owner;
	private final ErrorType type;
	private final String source;
	private final boolean retry;
	private final String language;

	PlaybackPrepareRunnable(UiDispatcher uiDispatcher, ErrorType errorType,
			String source, boolean isRetry, String language) {
		this.owner = uiDispatcher;
		this.type = errorType;
		this.source = source;
		this.retry = isRetry;
		this.language = language;
	}

	@Override
	public final void run() {
		// Passes the captured error type, source, retry flag and language unchanged to
		// notifyLicenseError on the owner's current listener.
		this.owner.listenerRef.get().notifyLicenseError(this.type,
				this.source, this.retry, this.language);
	}
}
