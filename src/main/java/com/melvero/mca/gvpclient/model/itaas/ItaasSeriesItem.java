package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ITaaS season and an episode of a series share: ids, rights fields, medias and the
 * related contents added later.
 */
public class ItaasSeriesItem {

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("SeriesId")
	public long seriesId = -1;
	@Key("AgeRatingPid")
	public String ageRatingPid;
	@Key("AftdQualities")
	public int aftdQualities;
	@Key("Medias")
	public List<Media> medias;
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
	public static void compact(final ItaasSeriesItem item) {
		item.id = ItaasUtils.parseId(item.pid);
	}

	/** Compacts each item of a page (its request's processOffline). */
	public static void compactAll(final GVPPaginatedList<? extends ItaasSeriesItem> page) {
		if (page != null && page.list != null) {
			for (final ItaasSeriesItem item : page.list) {
				compact(item);
			}
		}
	}

	public CommercializationType getCommercializationType() {
		return CommercializationType.fromInt(commercializationType);
	}

	public void addRelatedContent(final ItaasRelatedContent content) {
		relatedContents.add(content);
	}
}
