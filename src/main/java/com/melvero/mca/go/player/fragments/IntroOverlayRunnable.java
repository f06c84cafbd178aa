/*
 * When run, builds the Cast introductory overlay for a player's cast button, shows it and stores
 * it in the player's introOverlay field so the screen can reach it; dismissing it clears that
 * field again.
 */
package com.melvero.mca.go.player.fragments;

import android.support.v7.app.MediaRouteButton;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import sv.movistar.go.R;

/**
 * Shows the first-time cast overlay over the player's cast button (once per install).
 */
public final class IntroOverlayRunnable implements Runnable, IntroductoryOverlay.OnOverlayDismissedListener {
    private final BasePlayerFragment player;
    private final MediaRouteButton button;

    public IntroOverlayRunnable(BasePlayerFragment player, MediaRouteButton button) {
        this.player = player;
        this.button = button;
    }

    @Override
    public void run() {
        // The run may come after the fragment has left its activity, and the builder needs an
        // activity to attach the overlay to, so nothing is shown then.
        if (player.getActivity() == null) {
            return;
        }
        player.introOverlay = new IntroductoryOverlay.Builder(player.getActivity(), button).setTitleText(R.string.cast_ftu)
                .setSingleTime().setOnOverlayDismissedListener(this).build();
        player.introOverlay.show();
    }

    @Override
    public void onOverlayDismissed() {
        player.introOverlay = null;
    }
}
