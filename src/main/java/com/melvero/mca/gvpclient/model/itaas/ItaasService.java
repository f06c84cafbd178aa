package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ItaasUtils;

/**
 * An ITaaS service ("CHA" with ca_isservicetype).
 */
public class ItaasService {

	@Key("pid")
	public String pid;

	// Filled by compactService
	public long id;

	/** Derives the numeric id from the pid. */
	public static void compactService(final ItaasService item) {
		item.id = ItaasUtils.parseId(item.pid);
	}

	@Override
	public String toString() {
		return "ItaasService [id=" + id + ", pid=" + pid + "]";
	}
}
