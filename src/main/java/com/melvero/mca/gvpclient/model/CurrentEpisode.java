package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The episode of a series the user is watching now (the user's "current episodes" list).
 */
public class CurrentEpisode {

	@Key("SeriesID")
	public long seriesId;
	@Key("SeasonID")
	public long seasonId;
	@Key("EpisodeID")
	public long episodeId;

	@Override
	public String toString() {
		return "CurrentEpisode [seriesId=" + seriesId + ", seasonId=" + seasonId + ", episodeId=" + episodeId + "]";
	}
}
