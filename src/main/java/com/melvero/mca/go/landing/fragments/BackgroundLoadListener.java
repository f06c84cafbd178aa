/*
 * Handles the result of a landing page's background image load. Success marks the background
 * loaded and, if the foreground is already loaded, hides the spinner and tells the activity the
 * page is ready; failure hides the spinner and reports the error so the activity can close.
 */
package com.melvero.mca.go.landing.fragments;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;

final class BackgroundLoadListener implements RequestListener<Drawable> {

    final LandingPageFragment fragment;


    BackgroundLoadListener(LandingPageFragment frag) {
        this.fragment = frag;
    }


    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Notify to Activity
        if (fragment.getActivity() != null) {
            fragment.setLoadingVisible(false);
            // Notify to parent listener
            ((LandingFragmentListener) fragment.getActivity()).onImageLoadFailure(e != null ? e.fillInStackTrace() : null);
        }
        // Returning false lets Glide still apply its own failure handling to the target.
        return false;
    }


    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {
            // Set before the check, so whichever of the two listeners succeeds second sees both
            // flags true.
            fragment.backgroundLoaded = true;
            // Notify to Activity
            if (fragment.getActivity() != null && fragment.imageLoaded && fragment.backgroundLoaded) {
                fragment.setLoadingVisible(false);
                // Notify to parent listener
                ((LandingFragmentListener) fragment.getActivity()).onAllImagesLoaded();
            }
        }
        // False lets Glide set the drawable on the view itself.
        return false;
    }

}
