/*
 * Takes the media URL list, attaches each URL to the media at the same index and fills in license
 * URLs. It then asks PlaybackManager.validatePlayback to queue and start the playable medias. A
 * null, empty or mismatched reply ends without attaching anything or starting playback, and every
 * path reaches sendPlayerEvent, which does nothing.
 */
package com.melvero.mca.go.playback;

import android.util.Log;

import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.List;

final class MediaUrlsCallback extends ResponseCallback {
	final PlaybackManager owner;
	final List medias;
	final List mediaIds;
	final long movieId;
	final List playableMedias;
	final boolean requireMovie;
	
	MediaUrlsCallback(PlaybackManager manager, List medias, List mediaIds, long movieId, List playableMedias, boolean requireMovie) {
		super();
		owner = manager;
		this.medias = medias;
		this.mediaIds = mediaIds;
		this.movieId = movieId;
		this.playableMedias = playableMedias;
		this.requireMovie = requireMovie;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object response) {

    final List<MediaUrl> list = (List<MediaUrl>) response;

    PlaybackManager.sendPlayerEvent(PlayerEvent.GET_MEDIA_URL_END);

    if (list != null && !list.isEmpty()) {
			// Pairing by index needs equal sizes: with 3 medias and 2 URLs nothing is assigned and
			// validation does not run.
			if (list.size() != medias.size()) {
				onError(new ClientException("Different size on medias"));
        PlaybackManager.sendPlayerEvent(PlayerEvent.GET_MEDIA_URL_END);
			} else {
				Log.d(PlaybackManager.LOG_TAG, "[getMediaUrls.onGvpRequestSuccess] setting URLs for medias: " + mediaIds);
				
				for (int i = 0; i < list.size(); i++) {
					final MediaUrl url = list.get(i);
					final Media media = (Media) medias.get(i);

          media.mediaUrl = url;
				}
				// Must come after the loop, because applyLicenseUrls writes into each Widevine
				// media's mediaUrl, which the loop has just set.
				PlaybackManager.applyLicenseUrls(medias);
				Log.d(PlaybackManager.LOG_TAG, "[validateMedias!] " + playableMedias);
				// Only the first playable media's type is checked; with requireMovie true and a
				// first media of another type, nothing is validated.
				if (playableMedias != null && !playableMedias.isEmpty()
						&& (((Media) playableMedias.get(0)).type == MediaType.MOVIE.value() || !requireMovie)) {
					owner.validatePlayback(playableMedias);
				}

			}
		} else {
      PlaybackManager.sendPlayerEvent(PlayerEvent.GET_MEDIA_URL_END);
		}
	}
	
	@Override
	public final void onError(ClientException e) {
    PlaybackManager.sendPlayerEvent(PlayerEvent.GET_MEDIA_URL_END);
	}
}
