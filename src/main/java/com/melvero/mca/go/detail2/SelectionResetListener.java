/*
 * Activity listener that refreshes the fragment's content when an action completes and, when it is
 * cancelled, puts the buttons adapter's rent spinner back to its first entry.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.common.activities.listeners.ActivityListener;
import com.melvero.mca.go.detail.DetailButtonsAdapter;

final class SelectionResetListener implements ActivityListener {
    final VodDetailFragment fragment;

    SelectionResetListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public final void onActionCompleted() {
        VodDetailFragment.refreshContent(this.fragment, true);
    }

    public final void onActionCancelled() {
        if (this.fragment.buttonsAdapter != null) {
            DetailButtonsAdapter detailButtonsAdapter = this.fragment.buttonsAdapter;
            if (detailButtonsAdapter.rentSpinner != null) {
                // Passing false selects entry 0 without animation; notifyDataSetChanged then
                // redraws the buttons with that selection.
                detailButtonsAdapter.rentSpinner.setSelection(0, false);
                detailButtonsAdapter.notifyDataSetChanged();
            }
        }
    }
}
