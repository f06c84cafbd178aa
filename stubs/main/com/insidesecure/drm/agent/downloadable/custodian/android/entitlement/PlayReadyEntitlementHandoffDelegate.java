// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// PlayReady server exchanges handed to the app.
package com.insidesecure.drm.agent.downloadable.custodian.android.entitlement;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;

public interface PlayReadyEntitlementHandoffDelegate extends EntitlementHandoffDelegate {
    CustodianError acquireRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError acquireRootLicense(CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    void cancelEntitlementRequest(CustodianComponent component);
}
