package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An ITaaS season of a series ("SEA"), with its medias (trailers among them) and the related
 * contents added later.
 */
public class ItaasSeason {

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("shortdescription")
	public String shortDescription;
	@Key("SeriesId")
	public long seriesId = -1;
	@Key("SeasonNumber")
	public int seasonNumber;
	@Key("AgeRatingPid")
	public String ageRatingPid;
	@Key("AftdQualities")
	public int aftdQualities;
	@Key("Medias")
	public List<Media> medias = new ArrayList<Media>();
	@Key("DistributorId")
	public long distributorId;
	@Key("distributor")
	public String distributor;
	@Key("CommercializationType")
	public int commercializationType;
	@Key("TransparentProvider")
	public long transparentProvider;

	// Filled by compact
	public long id;
	public final List<ItaasRelatedContent> relatedContents = new ArrayList<ItaasRelatedContent>();

	/** Derives the numeric id from the pid. */
	public static void compact(final ItaasSeason item) {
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
		return "ItaasSeason [id=" + id + ", seasonNumber=" + seasonNumber + ", title=" + title + "]";
	}
}
