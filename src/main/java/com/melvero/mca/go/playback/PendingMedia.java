/*
 * One queued playback: the hidden layout to play into, the media, and the DRM custom data chosen
 * by PlaybackManager.validatePlayback.
 */
package com.melvero.mca.go.playback;

import android.widget.RelativeLayout;

import com.melvero.mca.gvpclient.model.Media;

final class PendingMedia {
	final PlaybackManager owner;
	final RelativeLayout layout;
	final Media media;
	final String token;
	
	public PendingMedia(PlaybackManager manager, RelativeLayout relativeLayout, Media media, String customData) {
		owner = manager;
		layout = relativeLayout;
		this.media = media;
		token = customData;
	}
}
