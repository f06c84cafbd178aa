package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Genre;

import java.util.List;

/**
 * An item of a generic catalogue search: a VoD item or a live schedule (pid containing "LSC").
 */
public class ItaasGenericCatalogItem {

	/** Relations asked for with includeRelations. */
	public static class Relations {
		@Key("GenrePids")
		public List<String> genrePids;
		@Key("SubscriptionPids")
		public List<String> subscriptionPids;
	}

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("relations")
	public Relations relations;
	/** A live schedule's start and end (seconds since the epoch) and channel ("LCH10"). */
	@Key("Start")
	public long start;
	@Key("End")
	public long end;
	@Key("liveChannelPid")
	public String liveChannelPid;

	// Filled when the answer is processed
	public long id;
	public ItaasContentType type;
	public boolean mIsLiveSchedule;
	public List<Genre> genres;
	public List<Long> subscriptions;

	@Override
	public String toString() {
		return "ItaasGenericCatalogItem [id=" + id + ", pid=" + pid + ", type=" + type + "]";
	}
}
