// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// verdict of the device integrity check.
package com.insidesecure.drm.agent.downloadable.custodian.android;

public final class DeviceIntegrityCheckResult {
    private final boolean secure;

    DeviceIntegrityCheckResult(boolean secure) {
        this.secure = secure;
    }

    public boolean isSecureDevice() {
        return secure;
    }
}
