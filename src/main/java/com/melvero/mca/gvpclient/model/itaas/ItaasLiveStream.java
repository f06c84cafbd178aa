/*
 * Holds one stream from a live channel's media relation, with raw ITaaS texts.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

/**
 * An ITaaS live stream of a live channel.
 */
public class ItaasLiveStream {

	@Key("pid")
	public String pid;
	@Key("publicurl")
	public String publicUrl;
	/**
	 * Raw quality text such as "HD"; ItaasQualityType.fromString maps it, and unmatched text gives
	 * UNKNOWN.
	 */
	@Key("quality")
	public String qualityStr;
	@Key("streamingtype")
	public String streamingType;

	@Override
	public String toString() {
		return "ItaasLiveStream [pid=" + pid + ", quality=" + qualityStr + ", streamingType=" + streamingType + "]";
	}
}
