package com.melvero.mca.go.player.fragments;

import android.support.v7.app.MediaRouteButton;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import sv.movistar.go.R;

/**
 * Shows, once, the overlay that introduces the player's cast button.
 */
public final class IntroOverlayRunnable implements Runnable {
    final BasePlayerFragment fragment;
    final MediaRouteButton button;

    public IntroOverlayRunnable(BasePlayerFragment fragment, MediaRouteButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.introOverlay = new IntroductoryOverlay.Builder(fragment.getActivity(), button).setTitleText(R.string.cast_ftu)
                .setSingleTime().setOnOverlayDismissedListener(() -> fragment.introOverlay = null).build();
        fragment.introOverlay.show();
    }
}
