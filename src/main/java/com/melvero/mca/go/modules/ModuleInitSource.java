package com.melvero.mca.go.modules;

import android.content.SharedPreferences;

import com.melvero.mca.go.login.activities.LoginActivity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * First step of the module start-up at login: the app's module preferences, once the application
 * has set the modules up.
 */
public final class ModuleInitSource implements SingleOnSubscribe<SharedPreferences> {

    private final AppModules modules;
    private final LoginActivity activity;

    public ModuleInitSource(AppModules modules, LoginActivity activity) {
        this.modules = modules;
        this.activity = activity;
    }

    @Override
    public void subscribe(SingleEmitter<SharedPreferences> emitter) {
        if (modules == null || modules.preferences == null) {
            emitter.onError(new IllegalStateException("The app's modules are not set up"));
        } else {
            emitter.onSuccess(modules.preferences);
        }
    }
}
