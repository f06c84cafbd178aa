package com.melvero.mca.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Listens for connectivity changes and notifies the player listener
 * when a Wi-Fi or mobile connection comes up.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Link to the rest of the class' members
     */
    final PlaybackController owner;

    /**
     * Constructor
     *
     * @param owner Reference to the rest of the controller it will bind to
     */
    ConnectivityReceiver(PlaybackController owner) {
        this.owner = owner;
    }

    /**
     * Sticky broadcasts are skipped, so registering the receiver does not replay the last
     * connectivity state as a new event. Only a connected Wi-Fi or mobile network triggers a
     * callback; other network types are ignored without logging.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Do not react on sticky broadcasts
        boolean stickyBroadcast = isInitialStickyBroadcast();
        Log.d(PlaybackController.TAG, "[BroadcastReceiver.onReceive ConnectivityReceiver] stickyBroadcast: " + stickyBroadcast);
        if (!stickyBroadcast && intent != null) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // This check also routes a missing NetworkInfo to the warning below, not only a
            // disconnected network or a cleared sink.
            if (networkInfo != null && networkInfo.isConnected() && owner.uiDispatcher != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.v(PlaybackController.TAG, "[BroadcastReceiver.onReceive] wifi connected");
                    UiDispatcher eventSink = owner.uiDispatcher;
                    // Wi-Fi reaches the listener as notifyEnded, through EndedRunnable.
                    eventSink.postToUi(new EndedRunnable(eventSink));
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.v(PlaybackController.TAG, "[BroadcastReceiver.onReceive] mobile connected");
                    // The owner is told before the restart notification is posted. The callback
                    // itself still runs later, on the UI thread.
                    owner.onMobileConnected();
                    UiDispatcher eventSink = owner.uiDispatcher;
                    eventSink.postToUi(new RestartRunnable(eventSink));
                }
            } else {
                Log.w(PlaybackController.TAG, "[BroadcastReceiver.onReceive] no active connection or sink gone");
            }
        }
    }
}
