package com.melvero.mca.go.modules;

import com.melvero.mca.go.login.activities.LoginActivity;

import java.lang.ref.WeakReference;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * End of the module start-up at login, on the main thread: it only ends the subscription, so the
 * chain holds neither the modules nor the (weakly held) activity afterwards. The session itself is
 * resolved by the activity's own sign-in.
 */
public final class ModuleInitObserver extends DisposableSingleObserver<Boolean> {

    private AppModules modules;
    private WeakReference<LoginActivity> activity;

    public ModuleInitObserver(AppModules modules, WeakReference<LoginActivity> activity) {
        this.modules = modules;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean storedSession) {
        release();
    }

    @Override
    public void onError(Throwable e) {
        release();
    }

    private void release() {
        modules = null;
        activity = null;
        dispose();
    }
}
