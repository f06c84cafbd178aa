package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Keeps the configuration under which the storage cache category was filled, set at each sign-in.
 */
public final class StorageCleaner {

    static ClientConfig config;

    private StorageCleaner() {
    }

    public static synchronized void init(ClientConfig clientConfig) {
        config = clientConfig;
    }

    /** Forgets the configuration: the category is cleared until the next sign-in. */
    public static synchronized void clear() {
        config = null;
    }
}
