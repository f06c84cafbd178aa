package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow (shown instead of the drawer button below the root): goes back.
 */
final class ToolbarNavigationClickListener implements View.OnClickListener {

    final NavigationDrawerFragment fragment;
    final Activity activity;

    ToolbarNavigationClickListener(NavigationDrawerFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
