package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.local.CacheRequest;

/**
 * Removes the page-cache entry under a key when it is older than the timeout (0: always).
 */
final class RemoveCacheEntryRequest extends CacheRequest<Boolean> {

    private final String key;
    private final long timeout;
    private final CacheDatabase cache;

    RemoveCacheEntryRequest(String key, long timeout, CacheDatabase cache) {
        this.key = key;
        this.timeout = timeout;
        this.cache = cache;
    }

    @Override
    public Boolean execute() {
        return cache.remove(key, ClientConfig.getServerTime() - timeout);
    }
}
