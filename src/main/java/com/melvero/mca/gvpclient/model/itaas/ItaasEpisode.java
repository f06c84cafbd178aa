package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.Subtitle;

import java.util.List;

/**
 * An ITaaS episode of a season ("EPI"), with its medias and the related contents added later.
 */
public class ItaasEpisode extends ItaasSeriesItem {

	/** Images asked for in the fields ("images.Cover", "images.PortraitArt"). */
	public static class Images {
		@Key("Cover")
		public List<Image> covers;
		@Key("PortraitArt")
		public List<Image> portraits;

		public String getCoverImageUrl() {
			return covers == null || covers.isEmpty() ? null : covers.get(0).url;
		}

		public String getPortraitCoverImageUrl() {
			return portraits == null || portraits.isEmpty() ? null : portraits.get(0).url;
		}
	}

	@Key("description")
	public String description;
	@Key("SeasonId")
	public long seasonId;
	@Key("SeasonNumber")
	public Integer seasonNumber;
	@Key("EpisodeNumber")
	public Integer episodeNumber;
	@Key("Subtitles")
	public List<Subtitle> subtitles;
	/** Server time in seconds. */
	@Key("AvailableUntil")
	public long availableUntil;
	@Key("images")
	public Images images;

	@Override
	public String toString() {
		return "ItaasEpisode [id=" + id + ", season=" + seasonNumber + ", episode=" + episodeNumber + "]";
	}
}
