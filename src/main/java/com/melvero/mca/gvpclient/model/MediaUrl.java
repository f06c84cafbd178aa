package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Where a media plays from, with what its DRM licence request needs.
 */
public class MediaUrl implements Serializable {

	@Key("Url")
	public String url;
	@Key("CustomData")
	public String customData;
	@Key("LicenseServerUrl")
	public String licenseServerUrl;

	@Override
	public String toString() {
		return "MediaUrl [url=" + url + ", licenseServerUrl=" + licenseServerUrl + "]";
	}
}
