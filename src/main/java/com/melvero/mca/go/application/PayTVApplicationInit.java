/*
 * One-time process setup. It sets Glide's view tag id, installs the global RxJava error handler
 * and adds the background observer. A failure in any of these steps is ignored, and the activity
 * tracker is still registered.
 */
package com.melvero.mca.go.application;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.melvero.mca.go.analytics.tracking.ActivityTracker;

import io.reactivex.plugins.RxJavaPlugins;

import sv.movistar.go.R;

public class PayTVApplicationInit {

	@SuppressWarnings("unused")
	static final String TAG = "a";

	public static void initialize(final Context context) {

		// The steps inside this try run in order. If one throws, the steps after it inside the try
		// are skipped.
		try {
			ViewTarget.setTagId(R.id.glide_tag);

			// Install the global RxJava error handler
			RxJavaPlugins.setErrorHandler(new RxErrorHandler());

			//-- Add the app background detector --
			ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppBackgroundObserver(context));
		} catch (Exception ex) {
			// initialization failures are ignored
		}

		((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker());
	}
}
