package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The server's answer to a heartbeat: false when this device has to stop playing.
 */
final class HeartbeatCallback extends ResponseCallback<Boolean> {
    final VodPlayerFragment fragment;

    HeartbeatCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (Boolean.FALSE.equals(data)) {
            fragment.onHeartbeatKickout();
        }
    }

    @Override
    public void onError(ClientException e) {
        // the next heartbeat tries again
    }
}
