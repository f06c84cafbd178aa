/*
 * Opens the filter form from the footbar, which becomes the reveal origin; a click while the form
 * is already visible does nothing.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Footbar click listener
 */
final class FootbarClickListener implements View.OnClickListener {

    private final ViewPagerActivity activity;

    FootbarClickListener(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ViewPagerActivity.showFilter(activity, activity.footbar);
    }
}
