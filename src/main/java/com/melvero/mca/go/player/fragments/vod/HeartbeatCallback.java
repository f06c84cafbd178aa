package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.player.events.HeartBeatKickOutEvent;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.greenrobot.eventbus.EventBus;

/**
 * The server's answer to a heartbeat of the VOD or the live player: false when this device has to
 * stop playing, which the player that plays is told (HeartBeatKickOutEvent).
 */
public final class HeartbeatCallback extends ResponseCallback<Boolean> {

    @Override
    public void onSuccess(Boolean data) {
        if (Boolean.FALSE.equals(data)) {
            EventBus.getDefault().post(new HeartBeatKickOutEvent());
        }
    }

    @Override
    public void onError(ClientException e) {
        // the next heartbeat tries again
    }
}
