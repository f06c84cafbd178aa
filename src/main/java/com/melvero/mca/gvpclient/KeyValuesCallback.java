package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Keeps the key values fetched during sign-in as the client's remote configuration. The flow goes
 * on with the session status; a failure here leaves the previous configuration in place.
 */
final class KeyValuesCallback extends ResponseCallback<KeyValues> {

    final SignInFlow flow;

    KeyValuesCallback(SignInFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSuccess(KeyValues keyValues) {
        GVPClient.getConfig().applyKeyValues(keyValues);
    }

    @Override
    public void onError(ClientException e) {
    }
}
