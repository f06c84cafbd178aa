package com.melvero.mca.go.common.activities;

import android.support.v4.view.ViewPager;

/**
 * <p>Custom ViewPager {@link ViewPager.OnPageChangeListener} callback which delegates the
 * selected page to the parent {@link ViewPagerActivity}.</p>
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    /* Controllers */
	final ViewPagerActivity activity;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity A reference of the parent activity.
     */
    /*package*/ PageChangeListener(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {/*Do nothing*/}

    @Override
    public final void onPageScrollStateChanged(final int state) {/*Do nothing*/}

    @Override
    public final void onPageSelected(final int position) {
        // Only page selection is forwarded to the activity. Scroll callbacks are ignored.
        activity.onPageChanged(position);
    }
}
