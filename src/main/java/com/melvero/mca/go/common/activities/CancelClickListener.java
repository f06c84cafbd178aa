package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Cancel button click listener
 */
final class CancelClickListener implements View.OnClickListener {
    private final ViewPagerActivity activity;

    CancelClickListener(ViewPagerActivity viewPagerActivity) {
        this.activity = viewPagerActivity;
    }

    @Override
    public final void onClick(View v) {
        // Closes without calling onFilterSubmitted, whatever filterPending holds.
        activity.hideFilter();
    }
}
