package com.melvero.mca.go.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.events.network.ConnectionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reacts to connectivity broadcasts for one BaseActivity; the stored network name is static, so
 * all receivers share it.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    NetworkChangeReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Called on every connectivity broadcast. When the network name differs from the stored one,
     * it is stored, tracked and posted as a {@link ConnectionEvent}. On any broadcast after the
     * first one with a connected network, the activity is told that the network is back.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo currentNetworkInfo = BaseActivity.getNetworkInfo(context);
        // A null NetworkInfo still yields a name, and that name is stored and tracked like any
        // other.
        String currentNetwork = DeviceUtils.getNetworkName(currentNetworkInfo);


        /**
         * Detect network change.
         */
        if (BaseActivity.networkName == null || !BaseActivity.networkName.equals(currentNetwork)) {

            /**
             * Update network name.
             */
            BaseActivity.networkName = currentNetwork;

            /**
             * Track the network switch.
             */
            AnalyticsTracker.trackNetworkChange(this.activity.getApplicationContext(), BaseActivity.networkName, BaseActivity.deviceId);

            // The name is stored and tracked even without network info, but the event is posted
            // only when info is present.
            if (null != currentNetworkInfo) {

                /**
                 * Broadcast message event.
                 */
                EventBus.getDefault().post(new ConnectionEvent(currentNetworkInfo));
            }
        }

        // A connected first broadcast is never treated as a reconnection.
        if (!this.firstReceive && currentNetworkInfo != null && currentNetworkInfo.isConnected()) {
            BaseActivity.requestTokenRenewal(activity);
        }
        // Cleared after every broadcast, so a disconnected first broadcast also uses up the skip.
        this.firstReceive = false;
    }

    /**
     * Kept per instance, so each new receiver skips its own first broadcast.
     */
    private boolean firstReceive = true;
}
