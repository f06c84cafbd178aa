package com.melvero.mca.gvpclient.cache;

/**
 * A request answered from the app's caches; its notifier is the object that holds the values.
 */
public abstract class CacheRequest {

    public Object getNotifier() {
        return null;
    }
}
