package com.melvero.mca.go.player.setup;

import android.content.Context;

import com.melvero.mca.go.player.fragments.vod.ContinuationStore;
import com.melvero.mca.sdk.player.drm.DrmHelper;
import com.melvero.mca.sdk.player.drm.DrmManager;

/**
 * Puts the player back to its first state, as after a sign-out: no playback to continue (its
 * PIN and position belong to the user who left) and, unless kept, no DRM agent resources.
 */
public final class PlayerSetup {

    private PlayerSetup() {
    }

    public static void prepare(Context context, boolean keepDrm) {
        ContinuationStore.clear();
        final DrmHelper drm = DrmManager.peekInstance();
        if (!keepDrm && drm != null) {
            drm.releaseResources();
        }
    }
}
