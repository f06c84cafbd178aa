/*
 * Retries a failed VOD detail: it hides the error page, clears currentItem, then calls
 * refreshContent with false.
 */
package com.melvero.mca.go.detail2;

import android.view.View;

final class ErrorPageRetryClickListener implements View.OnClickListener {

    final VodDetailFragment fragment;

    ErrorPageRetryClickListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public void onClick(View view) {
        this.fragment.errorPageView.setVisibility(View.GONE);
        this.fragment.currentItem = null;
        VodDetailFragment.refreshContent(this.fragment, false);
    }
}
