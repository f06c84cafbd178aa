package com.melvero.mca.gvpclient.request.itaas;

/**
 * Default values of the ITaaS requests.
 */
public final class RequestDefaults {

    public static final int DEFAULT_LIMIT = 100;

    private RequestDefaults() {
    }
}
