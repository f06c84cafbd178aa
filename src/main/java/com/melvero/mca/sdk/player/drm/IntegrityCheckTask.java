package com.melvero.mca.sdk.player.drm;

/**
 * Ends a DRM init that waited for the integrity check: -1001 for an insecure device, otherwise 0
 * or -1 as the personalisation went.
 */
final class IntegrityCheckTask implements IntegrityCheckListener {

    private final DrmManager owner;
    private final boolean checkIntegrity;
    private final DrmInitListener listener;
    private final boolean personaDone;

    IntegrityCheckTask(DrmManager owner, boolean checkIntegrity, DrmInitListener listener, boolean personaDone) {
        this.owner = owner;
        this.checkIntegrity = checkIntegrity;
        this.listener = listener;
        this.personaDone = personaDone;
    }

    @Override
    public void onIntegrityChecked(boolean secure) {
        int result = checkIntegrity && !secure ? -1001 : (personaDone ? 0 : -1);
        owner.resultCode = result;
        if (listener != null) {
            listener.onInitResult(result);
        }
    }
}
