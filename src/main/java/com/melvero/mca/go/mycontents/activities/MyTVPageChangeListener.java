/*
 * Relays pager swipes from the My TV tab strip to the activity. Each selected page is mapped to
 * its My TV drawer item, and that item's contents select the matching drawer entry and are
 * reported to analytics. Scroll callbacks are ignored.
 */
package com.melvero.mca.go.mycontents.activities;

import android.support.v4.view.ViewPager;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.model.MyContentsEntryDrawerItem;
import com.melvero.mca.go.mycontents.model.ContentState;

final class MyTVPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyTVActivity activity;
	
	MyTVPageChangeListener(MyTVActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	/**
	 * Method called when the page is changed
	 */
	@Override
	public final void onPageSelected(int position) {
		
		// Pager positions index straight into getMyTvItems, the same list the pager adapter was
		// sized from.
		MyContentsEntryDrawerItem myContentsItem = (MyContentsEntryDrawerItem)NavigationDrawerFragment.getMyTvItems().get(position);
		
		ContentState contents = myContentsItem.contents;
		// Drawer
		activity.updateDrawerStateByMyTVType(contents);
		// Analytics
		AnalyticsTracker.trackMyTVSection(activity.getApplicationContext(), myContentsItem.contents);
	}
	
	/**
	 * Method called when scroll state is changed on the page
	 */
	@Override
	public final void onPageScrollStateChanged(int state) {}
}
