/*
 * Start-up step for an RxJava Single chain: given the module preferences, it writes the device id
 * under KEY_DEVICE_ID and passes the same preferences on as a new Single.
 */
package com.melvero.mca.go.modules;

import android.content.SharedPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Module start-up step: records the device id in the module preferences, where it changed.
 */
public final class ModuleDeviceFunction implements Function<SharedPreferences, SingleSource<SharedPreferences>> {

    static final String KEY_DEVICE_ID = "device_id";

    private final AppModules modules;
    private final String deviceId;

    public ModuleDeviceFunction(AppModules modules, String deviceId) {
        this.modules = modules;
        this.deviceId = deviceId;
    }

    @Override
    public SingleSource<SharedPreferences> apply(SharedPreferences preferences) {
        // A null id leaves the stored value alone. A missing key reads as null, so the first
        // non-null id is written. An equal id skips the write, so repeated start-ups don't rewrite
        // the file.
        if (deviceId != null && !deviceId.equals(preferences.getString(KEY_DEVICE_ID, null))) {
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return Single.just(preferences);
    }
}
