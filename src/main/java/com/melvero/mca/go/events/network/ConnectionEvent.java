package com.melvero.mca.go.events.network;

import android.net.NetworkInfo;

/**
 * The device's network changed; networkInfo is the active network (null when there is none).
 */
public final class ConnectionEvent {
    public final NetworkInfo networkInfo;

    public ConnectionEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
}
