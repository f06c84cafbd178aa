package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;

/**
 * Drops the cached remote configuration: key values and instance settings.
 */
public final class ConfigCleaner {

    private ConfigCleaner() {
    }

    public static void clear() {
        ClientConfig config = GVPClient.getConfig();
        if (config != null) {
            config.applyKeyValues(null);
        }
        ClientConfig.setInstanceSettings(null);
    }
}
