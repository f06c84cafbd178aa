package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.DeviceInfo;

/**
 * An ITaaS live channel ("LCH").
 */
public class ItaasLiveChannel {

	@Key("pid")
	public String pid;
	@Key("name")
	public String name;

	// Filled by compactChannel
	public long id;

	/** Derives the numeric id from the pid. */
	public static void compactChannel(final ItaasLiveChannel item) {
		item.id = DeviceInfo.parseId(item.pid);
	}

	@Override
	public String toString() {
		return "ItaasLiveChannel [id=" + id + ", pid=" + pid + "]";
	}
}
