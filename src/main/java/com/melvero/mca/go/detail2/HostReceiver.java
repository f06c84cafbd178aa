/*
 * Broadcast receiver that ignores the intent's contents and, on any broadcast, calls
 * onBroadcastReceived on the LiveDetailFragment it was built with.
 */
package com.melvero.mca.go.detail2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HostReceiver extends BroadcastReceiver {

    final LiveDetailFragment host;

    HostReceiver(LiveDetailFragment liveDetailFragment) {
        this.host = liveDetailFragment;
    }

    public final void onReceive(Context context, Intent intent) {
        this.host.onBroadcastReceived();
    }

}
