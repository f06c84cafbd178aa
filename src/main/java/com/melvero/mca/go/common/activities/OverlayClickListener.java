/*
 * Closes an open filter form when its overlay is clicked, without calling onFilterSubmitted; does
 * nothing while the form is hidden.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Overlay click listener
 */
final class OverlayClickListener implements View.OnClickListener {
    private final ViewPagerActivity activity;

    OverlayClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideFilter();
    }
}
