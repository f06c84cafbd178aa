/*
 * Rebuilds the fragment's buttons layout whenever the button count changes, passing the tablet
 * flag and new count to setLayoutManager.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.detail.adapter.listener.DetailCountListener;

final class GridLayoutListener implements DetailCountListener {

    final VodDetailFragment fragment;

    GridLayoutListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public void onButtonCountChanged(int count) {
        this.fragment.buttonsRecyclerView.setLayoutManager(this.fragment.isTablet, count);
    }
}
