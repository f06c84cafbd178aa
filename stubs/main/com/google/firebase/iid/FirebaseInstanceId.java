// Stand-in for Firebase Instance ID (Firebase is not served here): each Firebase app gets a push
// token made on this device, kept in the app's preferences, and answered through a completed
// play-services Task.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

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
        }
        final String token = stored;
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
