package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Keeps the configuration under which the profile cache category was filled, set at each sign-in.
 */
public final class ProfileCleaner {

    static ClientConfig config;

    private ProfileCleaner() {
    }

    public static synchronized void init(ClientConfig clientConfig) {
        config = clientConfig;
    }
}
