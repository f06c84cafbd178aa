package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A session's access token with its expiry (server time, seconds).
 */
public class AccessToken {

    @Key("Token")
    public String token;

    @Key("ExpirationDate")
    public long expirationDate;

    public AccessToken() {
    }

    public boolean isExpired() {
        return expirationDate <= com.melvero.mca.gvpclient.ClientConfig.now();
    }
}
