package com.melvero.mca.go.detail2;

import android.view.View;

/**
 * Forwards a click on the content to SubscriptionDetailFragment's static handler.
 */
final class ContentClickListener implements View.OnClickListener {
    final SubscriptionDetailFragment fragment;

    ContentClickListener(SubscriptionDetailFragment subscriptionDetailFragment) {
        this.fragment = subscriptionDetailFragment;
    }

    @Override
    public void onClick(View view) {
        SubscriptionDetailFragment.onContentClicked(this.fragment);
    }
}
