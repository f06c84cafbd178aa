package com.melvero.mca.go.detail2;

import android.view.View;

/**
 * Forwards a click on the content to MovieDetailFragment's static handler.
 */
final class ContentClickListener implements View.OnClickListener {
    final MovieDetailFragment fragment;

    ContentClickListener(MovieDetailFragment movieDetailFragment) {
        this.fragment = movieDetailFragment;
    }

    @Override
    public void onClick(View view) {
        MovieDetailFragment.onContentClicked(this.fragment);
    }
}
