package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Keeps the configuration under which the metadata cache category was filled, set at each sign-in.
 */
public final class MetadataCleaner {

    static ClientConfig config;

    private MetadataCleaner() {
    }

    public static synchronized void init(ClientConfig clientConfig) {
        config = clientConfig;
    }
}
