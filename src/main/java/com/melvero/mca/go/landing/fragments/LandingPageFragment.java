/*
 * Displays one landing page: a foreground image over a background image, both derived from one URL
 * passed in arguments. The view shows a loading indicator, then defers image requests to
 * BackgroundLayoutListener until layout gives measured sizes. The package-private fields are
 * shared state read and written by the three listener classes: the URL, both image views, and the
 * two loaded flags that decide when the hosting activity is told the page is ready. The host must
 * implement LandingFragmentListener, checked on attach.
 */
package com.melvero.mca.go.landing.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;

import sv.movistar.go.R;

/**
 * A single landing page showing an image over a background, both built from the same image URL.
 */
public class LandingPageFragment extends BaseFragment {
    // Variables
    protected static final String TAG = "a";

    // Internal State
    NetworkImageView backgroundView;
    /**
     * Target of the foreground request.
     */
    NetworkImageView imageView;
    String imageUrl;
    /**
     * Set by BackgroundLoadListener on success; together with imageLoaded it gates the single
     * ready report.
     */
    boolean backgroundLoaded;
    /**
     * Set by ImageLoadListener on success.
     */
    boolean imageLoaded;
    // Views
    private LoadingView loadingView;


    // Base methods
    // ========================================================================
    public static LandingPageFragment newInstance(String imageUrl, int position) {
        // Arguments survive recreation, unlike constructor parameters, so the URL and index are
        // stored there.
        LandingPageFragment fragment = new LandingPageFragment();
        Bundle args = new Bundle();
        args.putString("image.url", imageUrl);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails early here because the load listeners later cast the activity to
        // LandingFragmentListener.
        if (!(activity instanceof LandingFragmentListener)) {
            throw new RuntimeException("The activity must implement LandingFragmentListener interface in order to load a LandingFragment");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // GUI
        return inflater.inflate(R.layout.fragment_landing_page, parent, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Variables
        imageUrl = getArguments().getString("image.url");
        // Views
        imageView = (NetworkImageView) view.findViewById(R.id.landing_image_view);
        // Its tree observer triggers the image loads once measured.
        backgroundView = (NetworkImageView) view.findViewById(R.id.landing_background);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // Content description
        RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.landingFragmentLayout);
        // The index becomes the layout's content description, e.g. position 2 gives "2".
        parentLayout.setContentDescription(String.valueOf(getArguments().getInt("position")));
        // Stays visible until both images load or one fails.
        setLoadingVisible(true);
        // Configure image loading using view tree observer
        ViewTreeObserver vto = backgroundView.getViewTreeObserver();
        // Loading before layout would build URLs from zero sizes.
        vto.addOnGlobalLayoutListener(new BackgroundLayoutListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    final void setLoadingVisible(boolean visible) {
        // GONE also frees the indicator's layout space, unlike INVISIBLE.
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
