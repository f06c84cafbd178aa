// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// callback of the device integrity check (its shrunk method name is a).
package com.insidesecure.drm.agent.downloadable.custodian.android;

public interface DeviceIntegrityCheckAsyncCallback {
    void a(DeviceIntegrityCheckResult result);
}
