package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Receives a cached value, or the error that stopped it.
 */
public interface CacheCallback {

    void onSuccess(Object result);

    void onError(ClientException e);
}
