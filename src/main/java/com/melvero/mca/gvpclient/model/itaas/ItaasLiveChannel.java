package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.util.List;

/**
 * An ITaaS live channel ("LCH").
 */
public class ItaasLiveChannel {

	/** Attributes asked for with includeAttributes. */
	public static class Attributes {
		@Key("CA_DeviceTypes_IsPlayback")
		public boolean isPlayback = true;
		@Key("CA_DeviceTypes_IsStartOverEnabled")
		public boolean isStartOver;
	}

	/** Relations asked for with includeRelations: the channel's streams. */
	public static class Relations {
		@Key("media")
		public List<ItaasLiveStream> media;
	}

	@Key("pid")
	public String pid;
	@Key("name")
	public String name;
	@Key("channelNumber")
	public long channelNumber;
	@Key("attributes")
	public Attributes attributes;
	@Key("relations")
	public Relations relations;

	// Filled by compactChannel
	public long id;

	/** Derives the numeric id from the pid. */
	public static void compactChannel(final ItaasLiveChannel item) {
		item.id = ItaasUtils.parseId(item.pid);
	}

	@Override
	public String toString() {
		return "ItaasLiveChannel [id=" + id + ", pid=" + pid + "]";
	}
}
