/*
 * Activity listener for VodDetailFragment: a completed action refreshes the fragment's content,
 * passing true, while a cancelled action changes nothing.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.common.activities.listeners.ActivityListener;

final class ActivityEventListener implements ActivityListener {
    final VodDetailFragment fragment;

    ActivityEventListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public final void onActionCompleted() {
        VodDetailFragment.refreshContent(this.fragment, true);
    }

    public final void onActionCancelled() {
    }
}
