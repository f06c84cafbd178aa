package com.melvero.mca.sdk.player.drm;

import android.content.Context;

/**
 * DRM set-up of the process, as DrmManager.getInstance hands it out.
 */
public interface DrmHelper {
    /**
     * 0 after a successful init, -1 before it or after a failed personalisation, -1000 on a rooted
     * device, -1001 on an insecure one.
     */
    int getResultCode();

    void releaseResources();

    void initDrmAsync(Context context, boolean checkRoot, boolean checkIntegrity, DrmInitListener listener);

    /**
     * initDrmAsync with the checks of the last call.
     */
    void initDrm(Context context, DrmInitListener listener);
}
