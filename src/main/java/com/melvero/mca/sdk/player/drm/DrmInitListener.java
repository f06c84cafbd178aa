package com.melvero.mca.sdk.player.drm;

/**
 * Told the result code of a DRM init (see DrmHelper.getResultCode).
 */
public interface DrmInitListener {
    void onInitResult(int result);
}
