package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ItaasUtils;

/**
 * An item of a VoD catalogue search or of the recommendations.
 */
public class ItaasVodCatalogItem {

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;

	// Filled by compact
	public long id;

	/** Derives the numeric id from the pid. */
	public static void compact(final ItaasVodCatalogItem item) {
		item.id = ItaasUtils.parseId(item.pid);
	}

	@Override
	public String toString() {
		return "ItaasVodCatalogItem [id=" + id + ", pid=" + pid + "]";
	}
}
