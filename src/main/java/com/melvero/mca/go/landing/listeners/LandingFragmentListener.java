package com.melvero.mca.go.landing.listeners;

/**
 * Implemented by the host activity. Pages check for it on attach and cast their activity to it.
 */
public interface LandingFragmentListener {
    /**
     * Notifies listeners (LandingActivity) that the images of a page have been loaded.
     *
     */
    void onAllImagesLoaded();

    /**
     * Notifies listeners (LandingActivity) when image fail to load from URL.
     *
     */
    void onImageLoadFailure(Throwable e);
}
