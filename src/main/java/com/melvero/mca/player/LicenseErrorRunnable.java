package com.melvero.mca.player;

import com.melvero.mca.track.model.ErrorType;

final class LicenseErrorRunnable implements Runnable {
	final UiDispatcher owner;
	private final ErrorType type;
	private final String message;
	private final boolean forceFinish;
	private final String description;

	LicenseErrorRunnable(UiDispatcher uiDispatcher, ErrorType errorType,
			String message, boolean forceFinish, String description) {
		this.owner = uiDispatcher;
		this.type = errorType;
		this.message = message;
		this.forceFinish = forceFinish;
		this.description = description;
	}

	@Override
	public final void run() {
		// Passes the captured error type, message, forceFinish flag and description unchanged to
		// notifyLicenseError on the owner's current listener.
		this.owner.listenerRef.get().notifyLicenseError(this.type,
				this.message, this.forceFinish, this.description);
	}
}
