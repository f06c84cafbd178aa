package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Drops the cached remote configuration: key values and instance settings.
 */
public final class ConfigCleaner {

    private ConfigCleaner() {
    }

    public static void clear() {
        ClientConfig.setKeyValues(null);
        ClientConfig.setInstanceSettings(null);
    }
}
