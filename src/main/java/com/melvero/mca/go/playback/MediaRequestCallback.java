/*
 * Once the client session is ready, collects the ids of the given medias and, only when the
 * content is a movie, sends a media URL request. The reply goes to a MediaUrlsCallback that holds
 * the same media lists and the movie flag. Errors while opening the session are only logged, so no
 * URL request is made and playback never starts.
 */
package com.melvero.mca.go.playback;

import android.util.Log;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.request.content.media.MediaUrlsRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.track.model.ContentInfo;

import java.util.ArrayList;
import java.util.List;

public final class MediaRequestCallback implements SessionListener {
	final PlaybackManager owner;
	final long contentId;
	final boolean requireMovie;
	final ContentInfo contentType;
	final List medias;
	final List playableMedias;
	
	public MediaRequestCallback(PlaybackManager manager, long serie_or_content_id, ContentInfo contentType, List medias, List playableMedias) {
		owner = manager;
		this.contentId = serie_or_content_id;
		// Fixed to true, so MediaUrlsCallback validates only when the first playable media is of
		// movie type.
		this.requireMovie = true;
		this.contentType = contentType;
		this.medias = medias;
		this.playableMedias = playableMedias;
	}
	
	@Override
	public final void onError(ClientException error) {
		Log.w(PlaybackManager.LOG_TAG, error);
	}
	
	@Override
	public final void onSessionReady(Session session) {
		// Ids keep the order of medias, which MediaUrlsCallback relies on when it pairs each
		// returned URL with a media by index.
		final List<Long> mediaIdList = new ArrayList<Long>();
		// medias holds Video objects; their ids are read here.
		for (Video media : (List<Video>) medias) {
			mediaIdList.add(media.getId());
		}
		// For any other content type no request is sent and neither callback runs.
		if (contentType == ContentInfo.MOVIE) {
			Log.d(PlaybackManager.LOG_TAG, "[getMediaUrls] getting URLs for movie: " + contentId + " medias: " + mediaIdList);
			final MediaUrlsRequest urlsReq = new MediaUrlsRequest(session, contentId, mediaIdList);
			final MediaUrlsCallback urlsCallback = new MediaUrlsCallback(owner, this.medias, mediaIdList, contentId, this.playableMedias, requireMovie);
			GVPClient.executeRequest(urlsReq, urlsCallback, 60000L);
		}
	}
	
}
