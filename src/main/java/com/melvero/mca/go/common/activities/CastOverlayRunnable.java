/*
 * Builds and shows a single-time Cast introductory overlay anchored on the activity's media route
 * menu item. The overlay is stored on the activity until the paired dismiss listener sets it back
 * to null.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import sv.movistar.go.R;

final class CastOverlayRunnable implements Runnable {

    CastOverlayRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public final void run() {
        this.activity.introOverlay = new IntroductoryOverlay.Builder(this.activity, this.activity.mediaRouteMenuItem).setTitleText(R.string.cast_ftu)
                .setSingleTime().setOnOverlayDismissedListener(new CastOverlayDismissListener(this)).build();
        this.activity.introOverlay.show();
    }
}
