// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// the DRM technologies the agent speaks.
package com.insidesecure.drm.agent.downloadable.custodian.android;

public enum DRMTechnology {
    PLAYREADY, WIDEVINE
}
