package com.melvero.mca.go.common.activities;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.menu.model.target.DrawerTarget;

/**
 * <p>Tracks the screen and applies the title of the top back stack entry.</p>
 */
final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

	/** Main Activity from which this callback is associated. */
	private final BaseActivity activity;

	/**
	 * <p>Default constructor.</p>
	 *
	 * @param activity The reference of the Activity that uses this callback.
	 */
	BackStackListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackStackChanged() {
		// Read the top back stack entry
		final FragmentManager.BackStackEntry entry = activity.getTopBackStackEntry();
		// An empty back stack gives null and leaves the title unchanged.
		if (entry != null) {
			// Entry names must be DrawerTarget constant names. Otherwise valueOf throws
			// IllegalArgumentException, or NullPointerException for a null name.
			final DrawerTarget drawer = DrawerTarget.valueOf(entry.getName());
			// Every entry needs a breadcrumb title, since toString is called on it directly.
			final String title = entry.getBreadCrumbTitle().toString();
			Log.d(BaseActivity.TAG, "[onBackStackChanged] title[" + title + "]");
			// Track analytics according to navigation actions
			if (drawer == DrawerTarget.HOME || drawer == DrawerTarget.TV_GUIDE ||
					drawer == DrawerTarget.MY_TV || drawer == DrawerTarget.THEMATIC || drawer  == DrawerTarget.CATCHUP || drawer  ==DrawerTarget.SEARCH
					) {
				// Only these sections are tracked as screens, but the title is applied for every
				// entry.
				AnalyticsTracker.trackScreen(activity.getApplicationContext(), drawer, title);
			}
			// Apply the title of the top BackStack entry
			activity.applyTitle(title);
		}
	}
}
