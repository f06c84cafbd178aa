package com.melvero.mca.sdk.player.drm;

import android.content.Context;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Activation and release of the DRM agent for this process.
 */
final class DrmAgent {

    private DrmAgent() {
    }

    /**
     * Activates the personalised agent; throws when the agent refuses.
     */
    static void activate(Context context) {
        CustodianError error = Custodian.activate(context);
        if (error != CustodianError.SUCCESS) {
            throw new IllegalStateException("DRM agent activation: " + error);
        }
    }

    static void release() {
        Custodian.release();
    }
}
