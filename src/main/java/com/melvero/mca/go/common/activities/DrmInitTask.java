/*
 * Cache request that marks DRM initialisation as in progress in shared preferences, creates the
 * DRM manager and starts asynchronous initialisation. Its outcome arrives later in a
 * DrmInitCallback.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.gvpclient.local.CacheRequest;
import com.melvero.mca.sdk.player.drm.DrmManager;

final class DrmInitTask extends CacheRequest {
    final BaseActivity baseActivity;
    final Activity activity;

    DrmInitTask(BaseActivity baseActivity, Activity activity) {
        super();
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    @Override
    public final Object execute() {
        Context applicationContext = this.baseActivity.getApplicationContext();
        SharedPrefsStore.setDrmInProgress(this.activity, true);
        // Called for its side effect of creating the instance that peekInstance returns on the
        // next line.
        DrmManager.getInstance(applicationContext);
        DrmManager.peekInstance().initDrmAsync(applicationContext, true, false, new DrmInitCallback(this));
        return false;
    }
}
