package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The episode of a series that the user is watching.
 */
public class CurrentEpisode {

	@Key("SeriesID")
	public long seriesId;
	@Key("EpisodeID")
	public long episodeId;

	@Override
	public String toString() {
		return "CurrentEpisode [seriesId=" + seriesId + ", episodeId=" + episodeId + "]";
	}
}
