// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// Widevine server exchanges handed to the app.
package com.insidesecure.drm.agent.downloadable.custodian.android.entitlement;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;

public interface WidevineEntitlementHandoffDelegate extends EntitlementHandoffDelegate {
    CustodianError obtainClientCertificate(CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError obtainServerCertificate(CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError acquireRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError deleteRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    void cancelEntitlementRequest(CustodianComponent component);
}
