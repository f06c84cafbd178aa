/*
 * Click handler holding one user right of a subscription detail screen; the clicked view itself is
 * ignored.
 */
package com.melvero.mca.go.detail2;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserRight;

/**
 * Forwards a click to SubscriptionDetailFragment with the user right captured at construction.
 */
final class UserRightClickListener implements View.OnClickListener {

    final SubscriptionDetailFragment fragment;
    final UserRight right;

    UserRightClickListener(SubscriptionDetailFragment subscriptionDetailFragment, UserRight userRight) {
        this.fragment = subscriptionDetailFragment;
        this.right = userRight;
    }

    @Override
    public void onClick(View view) {
        // The same right is passed on every click, since it is fixed when the listener is built.
        SubscriptionDetailFragment.onUserRightClicked(this.fragment, this.right);
    }

}
