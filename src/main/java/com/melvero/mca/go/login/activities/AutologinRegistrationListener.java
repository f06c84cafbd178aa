/*
 * Handles the reply to the anonymous-token request of an autologin registration. A token with a
 * value goes on to sign in a session with the given config. An empty reply re-enables the register
 * link and shows the generic error dialog. A failed request shows the request error instead.
 */
package com.melvero.mca.go.login.activities;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Autologin registration, step one: the anonymous token, with which a session is signed in
 * before the registration page opens.
 */
final class AutologinRegistrationListener extends ResponseCallback<AccessToken> {

    final LoginActivity activity;
    final ClientConfig config;

    AutologinRegistrationListener(LoginActivity activity, ClientConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onSuccess(AccessToken token) {
        if (token != null && token.token != null) {
            LoginActivity.signInWithAccessToken(activity, token, config);
        } else {
            activity.registerTextView.setEnabled(true);
            LoginActivity.displayGenericErrorDialog(activity);
        }
    }

    @Override
    public void onError(ClientException e) {
        LoginActivity.displayRequestError(activity, e);
    }
}
