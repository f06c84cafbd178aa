package com.melvero.mca.go.analytics.event;

/**
 * Phases of a playback that the players report to analytics: media URLs, dialogs, preparation,
 * DRM and licence, rendering, buffering and quality changes.
 */
public enum PlayerEvent {
	GET_MEDIA_URL_START,
	GET_MEDIA_URL_END,
	DIALOG_PIN_START,
	DIALOG_PIN_END,
	DIALOG_RESUME_START,
	DIALOG_RESUME_END,
	DIALOG_NETWORK_START,
	DIALOG_NETWORK_END,
	PREPARE_START,
	PREPARE_END,
	DRM_START,
	DRM_END,
	LICENSE_START,
	LICENSE_END,
	RENDER_START,
	BUFFERING_START,
	BUFFERING_END,
	STREAM_QUALITY_CHANGED
}
