package com.melvero.mca.gvpclient.local;

/**
 * Receives the result of a local cache operation.
 */
public interface CacheCallback<T> {

    void onResult(T result);
}
