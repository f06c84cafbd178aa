/*
 * Base fragment that starts tracking when resumed or shown to the user and stops it when paused or
 * hidden; both paths can fire, so subclasses may get repeated start or stop calls.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.go.common.fragments.BaseFragment;

public abstract class VisibilityAwareFragment extends BaseFragment {

    private static final String TAG = "a";

    protected abstract void startTracking();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTracking();
        } else {
            stopTracking();
        }
    }

    protected abstract void stopTracking();

    @Override
    public void onResume() {
        super.onResume();
        startTracking();
    }

    @Override
    public void onPause() {
        // Tracking stops before the superclass pause runs, mirroring resume, where it starts
        // afterwards.
        stopTracking();
        super.onPause();
    }

}
