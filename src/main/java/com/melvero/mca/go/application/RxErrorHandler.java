package com.melvero.mca.go.application;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The app-wide RxJava error handler: errors that no subscriber can take any more (for example after
 * a disposal) are logged instead of crashing the process.
 */
final class RxErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        Log.w(PayTVApplicationInit.TAG, "Undeliverable RxJava error", throwable);
    }
}
