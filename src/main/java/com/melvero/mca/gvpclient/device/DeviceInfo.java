package com.melvero.mca.gvpclient.device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What kind of device the client runs on.
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	/** A large or extra-large screen counts as a tablet. */
	public static boolean isTablet(final Context context) {
		final int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
