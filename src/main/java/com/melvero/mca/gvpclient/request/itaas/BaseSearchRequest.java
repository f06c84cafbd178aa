package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * An ITaaS search request, a page at a time.
 */
public abstract class BaseSearchRequest<T> extends ItaasEndpointRequest<T> {

    /** Server-side cache buckets of one hour, in seconds. */
    static final long CACHE_TIME_BUCKET = 3600L;

    protected BaseSearchRequest() {
    }

    protected BaseSearchRequest(ClientConfig config, int offset, int limit) {
        super(config, offset, limit);
    }

    /** The current server time rounded down to the cache bucket, so equal searches share a server cache entry. */
    protected String getCacheTime() {
        long now = ClientConfig.now();
        return String.valueOf(now - now % CACHE_TIME_BUCKET);
    }
}
