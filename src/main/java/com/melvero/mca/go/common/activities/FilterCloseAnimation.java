package com.melvero.mca.go.common.activities;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ImageView;

import com.melvero.mca.go.common.animations.reveal.AnimationCallback;

import sv.movistar.go.R;

/**
 * <p>Animation callback used when the filter form is closed.</p>
 */
/*package*/ final class FilterCloseAnimation implements AnimationCallback {

	/** Main Activity from which this callback is associated. */
	private final ViewPagerActivity activity;

	/** Icon drawable based on AnimationDrawable */
	/*package*/ final Drawable closeDrawable;

	/** Filter image indicator */
	/*package*/ ImageView indicator;

	/**
	 * <p>Default constructor.</p>
	 *
	 * @param activity The reference of the Activity that uses this callback.
	 */
	FilterCloseAnimation(final ViewPagerActivity activity) {
		// Initialize members/extras
		this.activity = activity;
		this.closeDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_filter_close_animation, activity.getTheme());
		// A FloatingActionButton trigger shows the icon on filterButton. Any other trigger, or a
		// null one, uses image_filter in the footbar.
		this.indicator = (ImageView) (activity.filterTrigger instanceof FloatingActionButton ?
				activity.filterButton : activity.footbar.findViewById(R.id.image_filter));
	}

	@Override
	public final void onAnimationStart() {
		indicator.setImageDrawable(this.closeDrawable);
	}

	@Override
	public final void onAnimationEnd() {
		// The cast relies on the drawable being an AnimationDrawable. Calling stop before start
		// replays it from the first frame, since start alone does nothing while it runs.
		final AnimationDrawable drawable = (AnimationDrawable) indicator.getDrawable();
		drawable.stop();
		drawable.start();
		// Re-enables the buttons that hideFilter disabled.
		ViewPagerActivity.enableFilterButtons(activity);
	}
}
