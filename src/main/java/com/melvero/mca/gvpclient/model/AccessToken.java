package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Token the service hands out on sign-in. Requests carry it until it expires.
 */
public class AccessToken {

	@Key("AccessToken")
	public String token;
	/** Server time in seconds after which the token is no longer accepted. */
	@Key("ExpirationDate")
	public long expirationDate;

	/** A token without an expiration date counts as expired. */
	public boolean isExpired() {
		return expirationDate <= ClientConfig.now();
	}

	@Override
	public String toString() {
		return "AccessToken [expirationDate=" + expirationDate + "]";
	}
}
