package com.melvero.mca.go.landing.fragments;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.d;
import com.bumptech.glide.load.engine.GlideException;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;

/**
 * Load callbacks for the background image. The host is reported to only while the fragment is
 * still attached.
 */
final class BackgroundLoadListener implements d {

    final LandingPageFragment fragment;


    BackgroundLoadListener(LandingPageFragment frag) {
        this.fragment = frag;
    }


    @Override
    public final boolean a(GlideException e) {
        // Notify to Activity
        if (fragment.getActivity() != null) {
            // On failure the spinner is hidden and the host is told, which closes the landing
            // screen.
            fragment.setLoadingVisible(false);
            // Notify to parent listener
            ((LandingFragmentListener) fragment.getActivity()).onImageLoadFailure(e != null ? e.fillInStackTrace() : null);
        }
        return false;
    }


    @Override
    public final boolean a(Object resource) {
        if ((Drawable) resource != null) {
            fragment.backgroundLoaded = true;
            // Notify to Activity
            if (fragment.getActivity() != null && fragment.imageLoaded && fragment.backgroundLoaded) {
                fragment.setLoadingVisible(false);
                // Notify to parent listener
                ((LandingFragmentListener) fragment.getActivity()).onAllImagesLoaded();
            }
        }
        return false;
    }

}
