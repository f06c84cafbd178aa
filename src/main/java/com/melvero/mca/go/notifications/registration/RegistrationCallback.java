/*
 * Handles the reply to the key-value request that is made when the cached push token is over an
 * hour old. On success it applies the values to the client config and reconfigures the app. On
 * either outcome it forces a new token request, as long as the context is still alive.
 */
package com.melvero.mca.go.notifications.registration;

import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.lang.ref.WeakReference;

final class RegistrationCallback extends ResponseCallback<KeyValues> {

    /**
     * Held weakly so a pending request does not keep an activity alive; a cleared reference skips
     * all context work.
     */
    final WeakReference<Context> contextRef;
    final boolean                forceRefresh;

    RegistrationCallback(WeakReference<Context> contextRef, boolean forceRefresh) {
        this.contextRef   = contextRef;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onSuccess(KeyValues result) {
        GVPClient.getConfig().applyKeyValues(result);

        if (contextRef.get() != null) {
            AppConfig.getInstance().configure(contextRef.get(), forceRefresh);
            NotificationRegistrar.requestTokenIfNeeded(contextRef.get(), true);
        }
    }

    @Override
    public final void onError(ClientException exception) {

        if (contextRef.get() != null) {
            // En el callback setteamos el token aunque falle la petición de keyValues
            NotificationRegistrar.requestTokenIfNeeded(contextRef.get(), true);
        }
    }
}
