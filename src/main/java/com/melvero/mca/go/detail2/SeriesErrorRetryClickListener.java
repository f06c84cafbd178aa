/*
 * Retry handler for the series error view: it hides the error, clears the current item and
 * refreshes the content, passing false.
 */
package com.melvero.mca.go.detail2;

import android.view.View;

final class SeriesErrorRetryClickListener implements View.OnClickListener {

    final VodDetailFragment fragment;

    SeriesErrorRetryClickListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public void onClick(View view) {
        this.fragment.errorSeriesView.setVisibility(View.GONE);
        this.fragment.currentItem = null;
        VodDetailFragment.refreshContent(this.fragment, false);
    }
}
