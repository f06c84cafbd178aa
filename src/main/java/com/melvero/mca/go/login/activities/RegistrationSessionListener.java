package com.melvero.mca.go.login.activities;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.Map;

/**
 * Autologin registration, step two: once the anonymous session is valid, the registration page
 * opens in the app.
 */
final class RegistrationSessionListener extends ResponseCallback<Map> {

    final LoginActivity activity;

    RegistrationSessionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map validation) {
        activity.registerTextView.setEnabled(true);
        LoginActivity.startWebLogin(activity, InAppWebOperation.REGISTER, AppConfig.getUrlRegistration());
    }

    @Override
    public void onError(ClientException e) {
        LoginActivity.displayRequestError(activity, e);
    }
}
