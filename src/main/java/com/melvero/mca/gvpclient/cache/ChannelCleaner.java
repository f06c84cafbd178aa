package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Keeps the configuration under which the channel cache category was filled, set at each sign-in.
 */
public final class ChannelCleaner {

    static ClientConfig config;

    private ChannelCleaner() {
    }

    public static synchronized void init(ClientConfig clientConfig) {
        config = clientConfig;
    }
}
