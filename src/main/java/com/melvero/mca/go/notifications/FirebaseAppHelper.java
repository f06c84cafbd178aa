package com.melvero.mca.go.notifications;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * The app's own named Firebase app, which push tokens are requested from.
 */
public final class FirebaseAppHelper {

    private FirebaseAppHelper() {
    }

    /** Sets up the named Firebase app with this application's id, unless it exists already. */
    public static FirebaseApp initApp(Context context, String appName) {
        for (FirebaseApp app : FirebaseApp.getApps(context)) {
            if (app.getName().equals(appName)) {
                return app;
            }
        }
        FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId(context.getPackageName()).build();
        return FirebaseApp.initializeApp(context, options, appName);
    }

    /** The instance id of the named app, set up first when needed. */
    public static FirebaseInstanceId getFirebaseInstanceId(Context context, String appName) {
        return FirebaseInstanceId.getInstance(initApp(context, appName));
    }
}
