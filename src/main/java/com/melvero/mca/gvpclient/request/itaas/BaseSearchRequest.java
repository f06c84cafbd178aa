package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.CacheableRequest;

/**
 * An ITaaS search request, a page at a time.
 */
public abstract class BaseSearchRequest<T> extends CacheableRequest<GVPPaginatedList<T>> {

    /** Server-side cache buckets of one hour, in seconds. */
    static final long CACHE_TIME_BUCKET = 3600L;

    protected ClientConfig config;
    protected String endpoint;

    protected BaseSearchRequest() {
    }

    protected BaseSearchRequest(ClientConfig config, int offset, int limit) {
        this.config = config;
        parameters.put("offset", String.valueOf(offset));
        parameters.put("limit", String.valueOf(limit));
    }

    /** The current server time rounded down to the cache bucket, so equal searches share a server cache entry. */
    protected String getCacheTime() {
        long now = ClientConfig.now();
        return String.valueOf(now - now % CACHE_TIME_BUCKET);
    }

    @Override
    public String getUrl() {
        return config.itaasBaseUrl + "/" + endpoint;
    }

    @Override
    public void setOffset(int offset) {
        parameters.put("offset", String.valueOf(offset));
    }
}
