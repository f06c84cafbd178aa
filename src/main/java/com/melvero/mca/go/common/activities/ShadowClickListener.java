package com.melvero.mca.go.common.activities;

import android.view.View;

import sv.movistar.go.R;

/**
 * Click listener that dims the UI and resets the search suggestions
 */
final class ShadowClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    ShadowClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Dims and resets the search. The shadow is hidden again by SearchCloseListener or
     * ShadowDetachListener.
     */
    @Override
    public final void onClick(View v) {
        // Dim the whole UI
        activity.findViewById(R.id.shadow_fragment).setVisibility(View.VISIBLE);
        // Attach the query listener (suggestions, autocomplete, search tracking) and hide the
        // suggestions
        BaseActivity.setQueryListener(activity);
        activity.showSearchSuggestions(null, null);
    }
}
