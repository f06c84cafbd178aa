package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The restart-TV (start-over) URL of a programme on a live stream.
 */
public class RestartTVUrl {

	@Key("Url")
	public String url;
}
