// Stand-in for Firebase Instance ID (Firebase is not served here): each Firebase app gets a push
// token made on this device, kept in the app's preferences, and answered through a completed
// play-services Task; a token newly made is handed to the app's messaging service (the service
// that the manifest declares for com.google.firebase.MESSAGING_EVENT), as its onNewToken.
package com.google.firebase.iid;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.lang.reflect.Method;

import java.util.UUID;

public class FirebaseInstanceId {

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId(app);
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String key = "token|" + app.getName();
        String stored = prefs.getString(key, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString(key, stored).apply();
            newToken(app.getApplicationContext(), stored);
        }
        final String token = stored;
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    /** Creates the app's messaging service, as the system does, and hands it the new token. */
    private static void newToken(Context context, String token) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(event, 0)) {
            try {
                FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name).newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, context);
                service.onCreate();
                service.onNewToken(token);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
