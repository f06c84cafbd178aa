/*
 * Clears the activity's intro overlay field once the Cast introductory overlay is dismissed. It
 * reaches that activity through the runnable that built the overlay.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

final class CastOverlayDismissListener implements IntroductoryOverlay.OnOverlayDismissedListener {

    CastOverlayDismissListener(CastOverlayRunnable castOverlayRunnable) {
        this.runnable = castOverlayRunnable;
    }

    final CastOverlayRunnable runnable;

    @Override
    public final void onOverlayDismissed() {
        this.runnable.activity.introOverlay = null;
    }
}
