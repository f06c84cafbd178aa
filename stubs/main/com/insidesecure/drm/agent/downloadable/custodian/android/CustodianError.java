// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// result codes of the agent's calls.
package com.insidesecure.drm.agent.downloadable.custodian.android;

public enum CustodianError {
    SUCCESS, IO_ERROR, NOT_IMPLEMENTED, NOT_ACTIVATED
}
