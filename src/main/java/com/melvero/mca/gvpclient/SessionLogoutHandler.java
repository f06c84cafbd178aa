package com.melvero.mca.gvpclient;

import android.util.Log;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Receives the outcome of a server logout. The session is already forgotten on the device, so a
 * failure is only logged.
 */
final class SessionLogoutHandler extends ResponseCallback<Boolean> {

    @Override
    public void onError(ClientException e) {
        Log.w(GVPClient.tag, "Logout failed: " + e.getMessage());
    }
}
