/*
 * Shows a swipeable set of landing pages, one per configured URL, and keeps them hidden behind a
 * splash and loading view until every page reports that its images are ready. Each page fragment
 * calls back through LandingFragmentListener: successes are counted in loadedCount, and the first
 * failure closes the activity without animation. The URL list is saved across recreation, so a
 * restored activity builds the same pages. The close button and page-change tracking are handed
 * off to the small listener classes in this package.
 */
package com.melvero.mca.go.landing.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.melvero.mca.go.context.wrappers.AppContextWrapper;
import com.melvero.mca.go.landing.adapters.LandingPagerAdapter;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

import sv.movistar.go.R;

public class LandingActivity extends AppCompatActivity implements LandingFragmentListener {
    private static final String TAG = "LandingActivity";

    // Variables
    private ArrayList<String> urls;
    /**
     * Counts onAllImagesLoaded calls, one per page once both of that page's images are ready; the
     * pager is revealed when it reaches urls.size().
     */
    private int loadedCount;
    // Views
    private View pagerContainer;
    private View loadingView;
    private View splashView;
    private ButtonLayout closeButton;
    private CirclePageIndicator pageIndicator;
    private ViewPager.OnPageChangeListener pageChangeListener;


    // Base methods
    // ========================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // GUI
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        // Variables
        if(savedInstanceState != null) {
            // A restored list takes priority, so the pages match what was shown before recreation.
            urls = savedInstanceState.getStringArrayList("arraylist.urls");
        }
        if (urls == null) {
            // Copied into an ArrayList because putStringArrayList in onSaveInstanceState only
            // accepts that type.
            urls = new ArrayList<>(Arrays.asList(AppConfig.getInstance().gvpConfig.getLandingUrls()));
        }
        // Views
        pagerContainer = findViewById(R.id.landing_pager_container);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.view_pager_indicator);
        loadingView = findViewById(R.id.loading_landing);
        splashView = findViewById(R.id.splash_view);
        // Close button
        closeButton = (ButtonLayout) findViewById(R.id.button_close);
        closeButton.setText(R.string.landing_button_close);
        int screenWidth = DeviceUtils.getScreenWidth(this);
        if (DeviceUtils.isTablet(this)) {
            // The button takes a third of the screen on tablets and half on phones: a 1200 px
            // tablet gives 400 px, a 1080 px phone gives 540 px.
            closeButton.getLayoutParams().width = screenWidth / 3;
        } else {
            closeButton.getLayoutParams().width = screenWidth / 2;
        }
        closeButton.setOnClickListener(new CloseClickListener(this));
        // Pager
        SmoothScrollViewPager viewPager = (SmoothScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(true);
        viewPager.setAdapter(new LandingPagerAdapter(getSupportFragmentManager(), urls));
        // Keep all fragments
        viewPager.setOffscreenPageLimit(urls.size());
        pageIndicator.setViewPager(viewPager);
        // Page change listener
        pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the application context rather than the given base, so resources resolve through
        // AppContextWrapper.
        super.attachBaseContext(new AppContextWrapper(base.getApplicationContext()));
    }

    /**
     * Finishes the current activity, skipping the exit animation when no transition is wanted.
     *
     * @param withTransition A value indicating if the activity is being closed with transition.
     */
    public final void finishWithTransition(boolean withTransition) {
        finish();
        if (!withTransition) {
            // Must follow finish(); zero animations make the close instant.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate so a recreated activity shows the same URLs.
        outState.putStringArrayList("arraylist.urls", urls);
        super.onSaveInstanceState(outState);
    }


    // LandingFragmentListener implementation
    // ===========================================================================================
    @Override
    public final void onAllImagesLoaded() {
        loadedCount++;
        // Update number of loaded resources and reveal pager when all resources ready
        if (loadedCount == urls.size()) {
            pagerContainer.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            splashView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            // Clears the layout's own background so it no longer shows behind the pages.
            findViewById(R.id.landing_layout).setBackground(null);
            // The pager does not report its initial page to a listener added afterwards, so page 0
            // is tracked by hand once it becomes visible.
            pageChangeListener.onPageSelected(0);
        }
    }

    @Override
    public final void onImageLoadFailure(Throwable e) {
        // A single failing page ends the whole screen, without the exit animation.
        finishWithTransition(false);
    }


    @Override
    public void onPause() {
        // The analytics session ends on every pause, including the one that comes before
        // finishing.
        AnalyticsTracker.endSession(this.getApplicationContext());
        super.onPause();
    }

}
