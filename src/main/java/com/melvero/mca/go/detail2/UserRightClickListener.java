package com.melvero.mca.go.detail2;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserRight;

/**
 * Forwards a click to MovieDetailFragment with the user right captured at construction.
 */
final class UserRightClickListener implements View.OnClickListener {

    final MovieDetailFragment fragment;
    final UserRight right;

    UserRightClickListener(MovieDetailFragment movieDetailFragment, UserRight userRight) {
        this.fragment = movieDetailFragment;
        this.right = userRight;
    }

    @Override
    public void onClick(View view) {
        MovieDetailFragment.onUserRightClicked(this.fragment, this.right);
    }

}
