/*
 * Starts a landing page's two image loads once its background view has been laid out, so real
 * measured sizes can go into the image URLs. The foreground and background each get a Glide
 * request whose listener updates the shared fragment flags and reports to the activity.
 */
package com.melvero.mca.go.landing.fragments;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.melvero.mca.gvpclient.images.ImageUrlBuilder;

final class BackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LandingPageFragment fragment;


    BackgroundLayoutListener(LandingPageFragment frag) {
        this.fragment = frag;
    }


    @Override
    public final void onGlobalLayout() {
        // Remove global listener
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            fragment.backgroundView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            // Removed first so this runs once; later layout passes would otherwise start new loads
            // and repeat the activity callbacks.
            fragment.backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Sizes
        int width = fragment.backgroundView.getMeasuredWidth();
        // Used only for the background; the foreground URL uses the width for both sides.
        int height = fragment.backgroundView.getMeasuredHeight();
        // Images
        String url = ImageUrlBuilder.buildImageUrl(fragment.imageUrl, width, width);
        // Requests a square foreground image, e.g. a 720x1280 view asks for 720x720.
        Glide.with(fragment)
                .load(url)
                .listener(new ImageLoadListener(fragment))
                .into(fragment.imageView);
        // Background
        // The background asks for the full measured width and height.
        String backgroundUrl = ImageUrlBuilder.buildBackgroundUrl(fragment.imageUrl, width, height);
        // Its listener completes the pair with ImageLoadListener; whichever finishes second
        // notifies the activity.
        Glide.with(fragment).load(backgroundUrl).listener(new BackgroundLoadListener(fragment)).into(fragment.backgroundView);
    }

}
