// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// licence settings of a player.
package com.insidesecure.drm.agent.downloadable.custodian.android.entitlement;

public final class EntitlementOptions {
    private String playReadyCustomData;
    private String playReadyUrl;
    private String widevineUrl;

    public void setPlayReadyCustomData(String customData) {
        this.playReadyCustomData = customData;
    }

    public void setPlayReadyLicenseAcquisitionURL(String url) {
        this.playReadyUrl = url;
    }

    public void setWidevineServerURL(String url) {
        this.widevineUrl = url;
    }

    public String getPlayReadyCustomData() {
        return playReadyCustomData;
    }

    public String getPlayReadyLicenseAcquisitionURL() {
        return playReadyUrl;
    }

    public String getWidevineServerURL() {
        return widevineUrl;
    }
}
