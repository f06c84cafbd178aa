package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Submit button click listener
 */
final class SubmitClickListener implements View.OnClickListener {
    private final ViewPagerActivity activity;

    SubmitClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes first, then runs onFilterSubmitted only if filterPending is still set.
        activity.hideFilter();
        if (activity.filterPending) {
            activity.onFilterSubmitted();
        }
    }
}
