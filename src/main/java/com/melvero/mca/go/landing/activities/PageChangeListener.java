/*
 * Reports each landing page the user lands on to analytics. Scroll callbacks are ignored; only
 * page selection produces an event.
 */
package com.melvero.mca.go.landing.activities;

import android.support.v4.view.ViewPager;

import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final LandingActivity activity;


    PageChangeListener(LandingActivity a) {
        this.activity = a;
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageSelected(int position) {
        // The event name carries the page index, e.g. selecting position 2 tracks the
        // BROWSE_LANDING_PAGE value followed by "_2".
        String item = EventName.BROWSE_LANDING_PAGE.value() + "_" + position;
        AnalyticsTracker.trackEvent(activity.getApplicationContext(), item);
    }
}
