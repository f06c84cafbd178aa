/*
 * Receives the Custodian notification callbacks and only writes each reported CustodianError to
 * the debug log under its tag; neither method changes state or returns data.
 */
package com.melvero.mca.sdk.player.drm;

import android.util.Log;

import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;
import com.insidesecure.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

public class NotificationLogger implements NotificationDelegate {

    private static final String TAG = "h";

    @Override
    public final void a(CustodianError error) {
        Log.d(TAG, "[finishedAcquireRightsOperation] Acquired rights operation finished event: " + error);
    }

    @Override
    public final void b(CustodianError error) {
        Log.d(TAG, "Media decryption finished event: " + error);
    }
}
