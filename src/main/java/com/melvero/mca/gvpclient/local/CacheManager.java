/*
 * Runs a cache request synchronously, then passes its result to any callback.
 */
package com.melvero.mca.gvpclient.local;

/**
 * Runs local cache operations.
 */
public final class CacheManager {

    private CacheManager() {
    }

    public static <T> void execute(CacheRequest<T> request, CacheCallback<T> callback) {
        T result = request.execute();
        // A null callback still runs the request, discarding its result.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
