/*
 * Carries one related content as the ITaaS answer gives it. Its fields keep the server's raw
 * texts; nothing here parses them into client enums.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * An ITaaS related content: a media (MED), a subtitle (STL) or a person (PER).
 */
public class ItaasContent {

	/** Attributes asked for with includeAttributes. */
	public static class Attributes {
		/**
		 * Raw compatibility texts; ItaasCompatibilityType.fromString can map each one, and
		 * unmatched text gives UNKNOWN.
		 */
		@Key("ca_compatibilityType")
		public List<String> compatibilityType;
	}

	@Key("pid")
	public String pid;
	@Key("title")
	public String title;
	@Key("shortdescription")
	public String shortDescription;
	@Key("url")
	public String url;
	@Key("publicurl")
	public String publicUrl;
	@Key("quality")
	public String quality;
	@Key("streamingtype")
	public String streamingType;
	/**
	 * Raw DRM text that ItaasDrmType.fromString can turn into a DrmType value; unmatched or null
	 * text gives NONE.
	 */
	@Key("drmtype")
	public String drmType;
	@Key("mediatype")
	public String mediaType;
	@Key("languageCode")
	public String languageCode;
	@Key("languagelist")
	public String languageList;
	@Key("attributes")
	public Attributes attributes;

	@Override
	public String toString() {
		return "ItaasContent [pid=" + pid + ", title=" + title + ", mediaType=" + mediaType + "]";
	}
}
