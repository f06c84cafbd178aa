package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Receives a cached value, or the error that stopped it. The signed-in user that ContentNotifier
 * loads is such a value.
 */
public interface CacheCallback extends AgeRatingListener {

    void onSuccess(Object result);

    @Override
    void onError(ClientException e);

    @Override
    default void onUserLoaded(User user) {
        onSuccess(user);
    }
}
