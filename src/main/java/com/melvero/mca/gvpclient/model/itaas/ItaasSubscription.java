package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.DeviceInfo;

/**
 * An ITaaS subscription ("SUB").
 */
public class ItaasSubscription {

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("UxReferenceLayout")
	public String uxReferenceLayout;

	// Filled by compact
	public long id;

	/** Derives the numeric id from the pid. */
	public static void compact(final ItaasSubscription item) {
		item.id = DeviceInfo.parseId(item.pid);
	}

	@Override
	public String toString() {
		return "ItaasSubscription [id=" + id + ", pid=" + pid + "]";
	}
}
