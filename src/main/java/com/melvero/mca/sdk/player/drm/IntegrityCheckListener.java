package com.melvero.mca.sdk.player.drm;

/**
 * Told the verdict of the agent's device integrity check.
 */
interface IntegrityCheckListener {
    void onIntegrityChecked(boolean secure);
}
