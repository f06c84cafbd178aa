package com.melvero.mca.go.common.activities;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.melvero.mca.go.common.animations.reveal.AnimationCallback;

/**
 * <p>Animation callback used when the filter form is opened.</p>
 */
/*package*/ final class FilterOpenAnimation implements AnimationCallback {

	/** Main Activity from which this callback is associated. */
	private final ViewPagerActivity activity;

	/** Filter button view */
	/*package*/ final View triggerView;

	/**
	 * <p>Default constructor.</p>
	 *
	 * @param activity The reference of the Activity that uses this callback.
	 */
	/*package*/ FilterOpenAnimation(final ViewPagerActivity activity, final View triggerView) {
		this.activity = activity;
		this.triggerView = triggerView;
	}

	@Override
	public final void onAnimationStart() {
		// filterBack must hold an AnimationDrawable, or the cast fails. Calling stop then start
		// restarts it even if it is still running.
		AnimationDrawable drawable = (AnimationDrawable) activity.filterBack.getDrawable();
		// Launch the animation on the obtained AnimationDrawable
		drawable.stop();
		drawable.start();
	}

	@Override
	public final void onAnimationEnd() {
		// Re-enable the button
		triggerView.setClickable(true);
		// showFilter disabled the form buttons as well, and they are enabled only now.
		ViewPagerActivity.enableFilterButtons(activity);
	}
}
