package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A resizable image of a channel, such as its logo or icon.
 */
public class Image {

	@Key("Url")
	public String url;

	@Override
	public String toString() {
		return "Image [url=" + url + "]";
	}
}
