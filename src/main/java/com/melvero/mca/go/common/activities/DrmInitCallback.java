/*
 * Handles the result of the asynchronous DRM initialisation that DrmInitTask starts. It sets
 * BaseActivity's shared initialised flag, clears the in-progress preference on success, and on any
 * failure shows an error dialog and tracks the failure with its message and type.
 */
package com.melvero.mca.go.common.activities;

import android.content.Context;

import sv.movistar.go.R;

import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.sdk.player.drm.DrmInitListener;
import com.melvero.mca.sdk.player.drm.DrmManager;

final class DrmInitCallback implements DrmInitListener {
    final DrmInitTask task;

    DrmInitCallback(DrmInitTask drmInitTask) {
        this.task = drmInitTask;
    }

    @Override
    public final void onInitResult(int resultCode) {
        // Codes -1000 (rooted) and -1001 (insecure) release the DRM resources and still set the
        // initialised flag to true, unlike the other failures below.
        if (resultCode == -1000 || resultCode == -1001) {
            DrmManager.peekInstance().releaseResources();
            BaseActivity.gvpInitialized = true;
            String message = "Playback disabled";
            // This PERSONALISATION default is always replaced, because only -1000 or -1001 reach
            // this branch. For example, -1001 ends with the message "Device insecure. Playback
            // disabled" and the type INSECURE.
            DrmFailureType failureType = DrmFailureType.PERSONALISATION;
            if (resultCode == -1000) {
                message = "Device rooted. " + message;
                failureType = DrmFailureType.ROOTED;
                DialogHelper.showMessage(this.task.activity, R.string.login_error_dialog_title, R.string.player_incompatible_drm_rooted);
            } else if (resultCode == -1001) {
                message = "Device insecure. " + message;
                failureType = DrmFailureType.INSECURE;
                DialogHelper.showMessage(this.task.activity, R.string.login_error_dialog_title, R.string.player_incompatible_drm_insecure);
            }

            Context applicationContext = this.task.activity.getApplicationContext();
            BaseActivity.trackDrmInitFailure(applicationContext, message, failureType);
        } else {
            // Only 0 counts as success. Any other code, such as -1, sets the flag false, tracks a
            // personalisation failure and leaves the in-progress preference set to true.
            boolean result = resultCode == 0;
            BaseActivity.gvpInitialized = result;
            if (result) {
                SharedPrefsStore.setDrmInProgress(this.task.activity, false);
            } else {
                Context applicationContext = this.task.activity.getApplicationContext();
                BaseActivity.trackDrmInitFailure(applicationContext, "Failed personalisation", DrmFailureType.PERSONALISATION);
                DialogHelper.showMessage(this.task.activity, R.string.login_error_dialog_title, R.string.player_incompatible_drm_personalisation);
            }
        }
    }
}
