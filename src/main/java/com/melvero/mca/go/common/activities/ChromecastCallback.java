/*
 * Handles the result of the session request made for Chromecast setup. On success it starts
 * Chromecast only when the app config enables it for the current device type, tablet or not. On
 * failure it shows a connection error dialog while offline, or otherwise hands the error to the
 * activity's own onError.
 */
package com.melvero.mca.go.common.activities;

import android.util.Log;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * <p>The response callback for ChromeCast session initialization.</p>
 */
final class ChromecastCallback implements SessionListener {

	/** Parent activity */
	private final BaseActivity activity;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity The activity
     */
    ChromecastCallback(final BaseActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onError(final ClientException error) {
		final String errorMessage = error.getMessage();
	    Log.d(BaseActivity.TAG, "[initChromecast.onSessionRequestFailure] " + errorMessage);
    	// Offline failures get the generic connection dialog instead of the activity's error
    	// handling.
    	if (!BaseActivity.networkConnected) {
    		DialogHelper.showConnectionError(activity);
    	} else {
    		activity.onError(error);
    	}
    }

	@Override
    public final void onSessionReady(final Session session) {
        if (AppConfig.getInstance().isChromecastEnabled(DeviceUtils.isTablet(activity.getApplicationContext()))) {
            BaseActivity.initChromecast(activity);
        }
    }
}
