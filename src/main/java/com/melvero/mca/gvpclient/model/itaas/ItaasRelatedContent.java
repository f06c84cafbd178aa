package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ItaasUtils;

/**
 * An ITaaS related content of a source item (/relatedcontents).
 */
public class ItaasRelatedContent {

	@Key("pid")
	public String pid;
	@Key("sourcePid")
	public String sourcePid;

	// Filled by compact
	public long id;

	/** Derives the numeric id from the pid. */
	public static void compact(final ItaasRelatedContent item) {
		item.id = ItaasUtils.parseId(item.pid);
	}

	@Override
	public String toString() {
		return "ItaasRelatedContent [id=" + id + ", pid=" + pid + "]";
	}
}
