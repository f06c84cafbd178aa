// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// one request the agent wants sent to a server.
package com.insidesecure.drm.agent.downloadable.custodian.android.entitlement;

public final class EntitlementRequest {
    private final String serverUrl;
    private final byte[] data;

    public EntitlementRequest(String serverUrl, byte[] data) {
        this.serverUrl = serverUrl;
        this.data = data;
    }

    public String getServerURL() {
        return serverUrl;
    }

    public byte[] getEntitlementRequestData() {
        return data;
    }
}
