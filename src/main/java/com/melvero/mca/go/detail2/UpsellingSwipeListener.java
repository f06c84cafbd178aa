/*
 * Swipe listener for an upselling carousel that only reports swipes to analytics, tagged with the
 * upsell adapter's label.
 */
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
     * Swipes are only tracked. trackEvent receives the position reached before the one left, then
     * the adapter's label.
     */
    public final void onSwiped(int from, int to, int count) {
        // The count argument is not sent; for a swipe from 1 to 2 the event receives 2, then 1,
        // then the label.
        AnalyticsTracker.trackEvent(this.fragment.getActivity(), EventName.BROWSE_DETAIL_UPSELLING_SWIPE, to, from, this.upsellAdapter.getAnalyticsLabel());
    }
}
