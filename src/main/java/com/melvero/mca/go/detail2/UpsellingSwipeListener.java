package com.melvero.mca.go.detail2;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.common.gestures.SwipeListener;
import com.melvero.mca.go.detail.UpsellAdapter;

final class UpsellingSwipeListener extends SwipeListener {
    final UpsellAdapter upsellAdapter;
    final VodDetailFragment fragment;

    UpsellingSwipeListener(VodDetailFragment vodDetailFragment, UpsellAdapter upsellAdapter) {
        this.fragment = vodDetailFragment;
        this.upsellAdapter = upsellAdapter;
    }

    /**
     * Swipes are only tracked. trackEvent receives i2 before i, then the adapter's label.
     */
    public final void onSwiped(int i, int i2, int i3) {
        AnalyticsTracker.trackEvent(this.fragment.getActivity(), EventName.BROWSE_DETAIL_UPSELLING_SWIPE, i2, i, this.upsellAdapter.getAnalyticsLabel());
    }
}
