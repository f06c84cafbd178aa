package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView;
import android.view.View;

import sv.movistar.go.R;

/**
 * Search close listener
 */
final class SearchCloseListener implements SearchView.OnCloseListener {
    private final BaseActivity activity;

    SearchCloseListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Undoes the dim set by ShadowClickListener. The shadow view must exist in the activity
     * layout.
     */
    @Override
    public final boolean onClose() {
        // Remove the dim of the whole UI when close the Search box
        activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
        // Returning false invokes the default action
        return false;
    }
}
