/*
 * Drives a session retry for a LivePlayerPresenter. When a user id arrives, it signs in the
 * trusted device through a RetryCallback. When loading finishes or fails, it reapplies the
 * presenter's session mode from the client's current session.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;

import com.melvero.mca.gvpclient.ClientCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class ActivityRetryCallback implements ClientCallback {
    final LivePlayerPresenter presenter;

    ActivityRetryCallback(LivePlayerPresenter livePlayerPresenter) {
        presenter = livePlayerPresenter;
    }

    @Override
    public final void onUserId(long userId) {
        final Activity activity = presenter.getActivity();
        // Without an attached activity the sign-in is skipped, and this path applies no session
        // mode.
        if (activity != null) {
            GVPClient.signInTrustedDevice(activity,
                new RetryCallback(this));
        }
    }

    @Override
    public final void onLoaded() {
        LivePlayerPresenter.applySessionMode(presenter,
            GVPClient.getSession());
    }

    @Override
    public final void onError(ClientException arg0) {
    	LivePlayerPresenter.applySessionMode(presenter,
                GVPClient.getSession());
	}


}
