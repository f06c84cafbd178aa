// Stand-in for Firebase's FirebaseApp (Firebase is not served here): the named Firebase apps of the
// process, each with its context.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {

    private static final Map<String, FirebaseApp> APPS = new LinkedHashMap<>();

    private final Context context;
    private final String name;

    private FirebaseApp(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Sets up the app with this name; throws IllegalStateException if it already exists. */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (APPS) {
            String key = name.trim();
            if (APPS.containsKey(key)) {
                throw new IllegalStateException("FirebaseApp name " + key + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context, key);
            APPS.put(key, app);
            return app;
        }
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (APPS) {
            return new ArrayList<>(APPS.values());
        }
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getName() {
        return name;
    }
}
