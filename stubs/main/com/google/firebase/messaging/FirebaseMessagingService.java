// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Firebase is not served here):
// the service that is handed new push tokens and received messages; new tokens come from the
// Firebase Instance ID stand-in, and no message is pushed to this device unless a run calls
// onMessageReceived on the app's service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A new push token for this app instance. */
    public void onNewToken(String token) {
    }

    /** A push message; the real service calls it off the main thread. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
