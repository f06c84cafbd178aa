package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Keeps the configuration under which the theme cache category was filled, set at each sign-in.
 */
public final class ThemeCleaner {

    static ClientConfig config;

    private ThemeCleaner() {
    }

    public static synchronized void init(ClientConfig clientConfig) {
        config = clientConfig;
    }

    /** Forgets the configuration: the category is cleared until the next sign-in. */
    public static synchronized void clear() {
        config = null;
    }
}
