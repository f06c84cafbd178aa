/*
 * Opens the filter form from the floating filter button, which becomes the reveal origin and stays
 * unclickable until the open animation ends.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Filter button click listener
 */
final class FilterButtonClickListener implements View.OnClickListener {

    private final ViewPagerActivity activity;

    FilterButtonClickListener(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ViewPagerActivity.showFilter(activity, activity.filterButton);
    }
}
