package com.melvero.mca.gvpclient.request;

import java.util.Map;
import java.util.TreeMap;

/**
 * A request whose result RoboSpice may keep under its cache key.
 */
public abstract class CacheableRequest<T> extends BaseRequest<T> {

    protected String cacheKey;

    /** The key of this request's query, independent of any page re-keying. */
    public String getRequestKey() {
        return createCacheKey();
    }

    public Object getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /** Moves a paginated request to the given offset; requests without pages ignore it. */
    public void setOffset(int offset) {
    }

    /** A key built from the request's class, URL, sorted parameters (less the page offset) and headers. */
    protected String createCacheKey() {
        StringBuilder key = new StringBuilder(getClass().getSimpleName()).append(':').append(getUrl());
        for (Map.Entry<String, String> e : new TreeMap<String, String>(parameters).entrySet()) {
            if (!"offset".equals(e.getKey())) {
                key.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            key.append('|').append(e.getKey()).append('=').append(e.getValue());
        }
        return key.toString();
    }
}
