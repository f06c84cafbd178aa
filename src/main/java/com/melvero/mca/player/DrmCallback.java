/*
 * Callback contract for player operation results: OperationHandler calls the DRM and subtitle
 * methods on the main thread, and handleError returns a boolean decision to its caller.
 */
package com.melvero.mca.player;

import com.melvero.mca.track.model.ErrorType;

public interface DrmCallback {
	void onDrmInitialized(boolean success);
	void onDrmPrepared(boolean success, String url);
	void onDrmPrepareResult(boolean success);
	void onDrmReleased();
	void onDrmStopped();
	void onSrtDownloaded(String subtitleFile);
	void onStopped();
	void onPlaybackError();
	void onReset();
	
	boolean handleError(ErrorType type, String code, String url, boolean fatal, String description);
	
}
