// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// base of the delegates that carry the agent's server exchanges.
package com.insidesecure.drm.agent.downloadable.custodian.android.entitlement;

public interface EntitlementHandoffDelegate {
}
