/*
 * Cache callback that reacts only to errors: it shows a connection error dialog when the shared
 * network flag says the device is offline, and it ignores successes.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;

import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.gvpclient.cache.CacheCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class DialogErrorListener implements CacheCallback {

    DialogErrorListener(BaseActivity baseActivity, Activity activity) {
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    final BaseActivity baseActivity;
    final Activity activity;

    @Override
    public final void onError(ClientException ce) {
        // Errors that arrive while the network flag is true are dropped here without any dialog.
        if (!BaseActivity.networkConnected) {
            DialogHelper.showConnectionError(this.activity);
        }
    }

    @Override
    public final void onSuccess(Object response) {
        // No action.
    }
}
