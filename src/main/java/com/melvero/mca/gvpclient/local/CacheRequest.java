package com.melvero.mca.gvpclient.local;

/**
 * An operation on the client's local cache.
 */
public abstract class CacheRequest<T> {

    public abstract T execute();
}
