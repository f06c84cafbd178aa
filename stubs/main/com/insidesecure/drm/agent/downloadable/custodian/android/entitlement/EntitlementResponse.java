// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// the server's answer to an EntitlementRequest, filled in by the delegate.
package com.insidesecure.drm.agent.downloadable.custodian.android.entitlement;

public final class EntitlementResponse {
    private byte[] data;

    public void setEntitlementResponseData(byte[] data) {
        this.data = data;
    }

    public byte[] getEntitlementResponseData() {
        return data;
    }
}
