package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView;
import android.util.Log;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.helper.DialogHelper;

/**
 * Filter search query listener
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener {

    /** Main Activity from which this callback is associated. */
    private final BaseActivity activity;

    /**
     * Default constructor.
     *
     * @param activity The activity
     */
    SearchQueryListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(final String searchText) {
        Log.d(BaseActivity.TAG, "[onQueryTextSubmit]: searchText-" + searchText);

        // Track search query
        AnalyticsTracker.trackSearch(activity.getApplicationContext(), searchText);

        // Clean the search view
        activity.searchView.clearFocus();
        // Passing false for submit empties the box without firing another submit.
        activity.searchView.setQuery("", false);
        // Collapses the search view back to its icon.
        activity.searchView.setIconified(true);

        // Returning true marks the submit as handled, so nothing else runs while offline.
        // Returning false lets the SearchView perform its default action.
        if (!BaseActivity.networkConnected) {
            DialogHelper.showConnectionError(activity);
            return true;
        }

        return false;
    }

    /**
     * Updates the search term when recommendations are active.
     */
    @Override
    public final boolean onQueryTextChange(final String currentSearchTerm) {
        Log.d(BaseActivity.TAG, "[onQueryTextChange]: currentSearchTerm-" + currentSearchTerm);
        // Returns false in every case, so the SearchView still performs its default suggestion
        // handling.
        if (AppConfig.getInstance().isRecommActive()) {
            BaseActivity.loadSuggestions(activity, currentSearchTerm);
        }
        return false;
    }
}
