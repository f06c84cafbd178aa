package com.melvero.mca.sdk.player.drm;

import com.insidesecure.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.insidesecure.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;

/**
 * Callback handler for asynch integrity check
 */
final class IntegrityCallback implements DeviceIntegrityCheckAsyncCallback {

    /**
     * Let the rest of the dependencies be used
     */
    final DrmManager owner;

    /**
     * Encapsulates what to do when the check is done
     */
    private final IntegrityCheckListener callback;

    /**
     * Constructor
     * @param owner
     */
    IntegrityCallback(DrmManager owner, IntegrityCheckListener callback) {
        // owner is stored but not read by this class.
        this.owner = owner;
        this.callback = callback;
    }

    // The callback
    @Override
    public final void a(DeviceIntegrityCheckResult result) {
        // Only the secure-device verdict is passed on. With a null callback the result is
        // discarded.
        if (callback != null) {
            callback.onIntegrityChecked(result.isSecureDevice());
        }
    }
}
