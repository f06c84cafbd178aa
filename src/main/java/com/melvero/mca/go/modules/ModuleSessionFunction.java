/*
 * Start-up step that asks the GVP client's session cache whether a session is stored for this
 * app's context and config. It mirrors the answer in the module preferences: the device id under
 * KEY_SESSION_DEVICE when one is cached, no key otherwise. It then emits that boolean as a Single
 * for the next step.
 */
package com.melvero.mca.go.modules;

import android.content.SharedPreferences;

import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Module start-up step: whether this device holds a stored session, recorded with the device id.
 */
public final class ModuleSessionFunction implements Function<SharedPreferences, SingleSource<Boolean>> {

    static final String KEY_SESSION_DEVICE = "session_device_id";

    private final AppModules modules;
    private final String deviceId;
    private final LoginActivity activity;

    public ModuleSessionFunction(AppModules modules, String deviceId, LoginActivity activity) {
        this.modules = modules;
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public SingleSource<Boolean> apply(SharedPreferences preferences) {
        // A non-null result from loadCached counts as a stored session. The activity must be
        // non-null, though only its application context is used.
        boolean stored = Session.loadCached(activity.getApplicationContext(), GVPClient.getConfig(), null) != null;
        if (stored) {
            preferences.edit().putString(KEY_SESSION_DEVICE, deviceId).apply();
        } else {
            // Removing the key on a miss keeps its presence in step with the cache, so a key from
            // an earlier session does not outlive it.
            preferences.edit().remove(KEY_SESSION_DEVICE).apply();
        }
        return Single.just(stored);
    }
}
