/*
 * Reacts to a change in the number of detail buttons by rebuilding the fragment's button list
 * layout from the tablet flag and the new count.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.detail.adapter.listener.DetailCountListener;

final class CarouselLayoutListener implements DetailCountListener {

    final VodDetailFragment fragment;

    CarouselLayoutListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public void onButtonCountChanged(int count) {
        this.fragment.buttonsRecyclerView.setLayoutManager(this.fragment.isTablet, count);
    }
}
