package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An ITaaS episode of a season ("EPI"), with its medias and the related contents added later.
 */
public class ItaasEpisode {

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

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("description")
	public String description;
	@Key("SeriesId")
	public long seriesId = -1;
	@Key("SeasonId")
	public long seasonId;
	@Key("SeasonNumber")
	public Integer seasonNumber;
	@Key("EpisodeNumber")
	public Integer episodeNumber;
	@Key("AgeRatingPid")
	public String ageRatingPid;
	@Key("AftdQualities")
	public int aftdQualities;
	@Key("Medias")
	public List<Media> medias;
	@Key("Subtitles")
	public List<Subtitle> subtitles;
	@Key("DistributorId")
	public long distributorId;
	@Key("distributor")
	public String distributor;
	@Key("CommercializationType")
	public int commercializationType;
	@Key("TransparentProvider")
	public long transparentProvider;
	/** Server time in seconds. */
	@Key("AvailableUntil")
	public long availableUntil;
	@Key("images")
	public Images images;

	// Filled by compact
	public long id;
	public final List<ItaasRelatedContent> relatedContents = new ArrayList<ItaasRelatedContent>();

	/** Derives the numeric id from the pid. */
	public static void compact(final ItaasEpisode item) {
		item.id = DeviceInfo.parseId(item.pid);
	}

	public CommercializationType getCommercializationType() {
		return CommercializationType.fromInt(commercializationType);
	}

	public void addRelatedContent(final ItaasRelatedContent content) {
		relatedContents.add(content);
	}

	@Override
	public String toString() {
		return "ItaasEpisode [id=" + id + ", season=" + seasonNumber + ", episode=" + episodeNumber + "]";
	}
}
