package com.melvero.mca.go.common.activities;

import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Switch;

import com.astuetz.PagerSlidingTabStrip;
import com.melvero.mca.go.common.animations.reveal.AnimationBuilder;
import com.melvero.mca.go.common.animations.reveal.AnimationHelper;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.util.FontUtils;
import com.melvero.mca.go.common.widgets.fonts.FontType;
import com.melvero.mca.go.common.widgets.layouts.FilterOfferLayout;
import com.melvero.mca.go.common.widgets.pagerslidingtabstrip.DecoratorPagerSlidingTabStrip;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.melvero.mca.go.user.ContentNotifier;

import sv.movistar.go.R;

/**
 * This Activity handles a ViewPager configurations depending of the current user and
 * leaves empty the content of the PagerAdapter to be set by each subclass
 */
public abstract class ViewPagerActivity extends BaseActivity {

    /* Constants  */
    static final String TAG = "ViewPagerActivity";


	/* Layout */
	private static int defaultLayoutId = -1;

    /* Widgets */
    protected HorizontalScrollView tabsScrollView;
    /**
     * Null until setupPager runs, so the page accessors below check it first.
     */
    private SmoothScrollViewPager viewPager;
    protected DecoratorPagerSlidingTabStrip tabStrip;
    /**
     * Set only when setupPager got a layout id other than defaultLayoutId. A null form counts as
     * hidden in hideFilter and isFilterShown.
     */
    protected CardView filterForm;
    /**
     * The view that last opened the form, either filterButton or footbar. The close animation runs
     * back toward it, and FilterCloseAnimation picks its icon by its type.
     */
    protected View filterTrigger;
    protected Toolbar footbar;
    protected View overlay;
    private View submitButton;
    private View cancelButton;
    protected FilterOfferLayout filterLayout;
    protected Switch filterSwitch;
    protected FloatingActionButton filterButton;
    protected ImageView filterBack;
    /* Fields */
    protected int checkedTextColor;
    protected int uncheckedTextColor;
    protected PagerAdapter pagerAdapter;

    /**
     * Reset to false each time the form opens. If still set at submit, SubmitClickListener calls
     * onFilterSubmitted.
     */
    public boolean filterPending;


    /* Lifecycle */
    @Override
    protected final void onPlayerClosed() {
        // After the player closes and after a back stack pop, the pages are refreshed through the
        // adapter.
        refreshPages();
    }

    @Override
    protected void onBackStackPopped() {
        refreshPages();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter form. The default back handling runs only while the
        // form is hidden.
        if (!hideFilter()) {
            super.onBackPressed();
        }
    }

    /* Filter */
    protected final boolean hideFilter() {
        // Returns true only when a hide animation was started. The form buttons stay unclickable
        // until FilterCloseAnimation ends.
        if (filterForm != null && filterForm.getVisibility() == View.VISIBLE) {
            // Trigger the close on the current View and return
            setOverlayClickable(false);
            final AnimationBuilder animation = AnimationHelper.with(filterTrigger);
            animation.overlay = overlay;
            animation.callback = new FilterCloseAnimation(this);
            animation.hide(filterForm);
            return true;
        }
        return false;
    }

    /**
     * The title comes from the subclass through getSectionTitle.
     */
    public final void updateToolbarTitle() {
        // Update the Toolbar title
        setToolbarTitle(getSectionTitle());
    }

    /**
     * <p>Notifies the pager adapter that its data has changed.</p>
     */
    private void refreshPages() {
        // Null before setupPager has run.
        if (pagerAdapter!=null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Enables or disables the submit and cancel buttons of the filter form.
     */
    private void setOverlayClickable(boolean clickable){
        // Only reached while filterForm is set. Both buttons are looked up in setUpFilter
        // together with the form.
        submitButton.setClickable(clickable);
        cancelButton.setClickable(clickable);
    }

    /* Methods */
    /**
     * @return <b>true</b> if the filter form is visible, <b>false</b> otherwise.
     */
    protected final boolean isFilterShown() {
        return filterForm != null && filterForm.getVisibility() == View.VISIBLE;
    }

    /**
     * <p>Common implementation of sub-classes to configure the pager and its tabs.</p>
     *
     * @param title              The title to display on the Toolbar
     * @param pagerAdapter       The adapter of each fragment indicated for the each Tab
     * @param expandTabs         <b>true</b> if the tabs must be expanded up to fill the container
     *                           of the tab strip.
     */
    protected final void setupPager(final String title, final PagerAdapter pagerAdapter, final boolean expandTabs) {
        // Proxy call to the overloading method
        setupPager(title, pagerAdapter, expandTabs, defaultLayoutId);
    }

    /**
     * A FilterId equal to defaultLayoutId (-1) means no filter UI. Any other id is inflated into
     * filter_form, and the filter widgets are wired.
     */
    protected final void setupPager(
            final String title,
            final PagerAdapter pagerAdapter,
            final boolean expandTabs,
            final int FilterId
    ) {
        // Remove the transition animation
        overridePendingTransition(0, 0);
        // Inflate the pager with tabs into the content_fragment
        final ViewGroup parent = (ViewGroup) findViewById(R.id.content_fragment);
        // Not attached yet, so the filter layout and content description are added before the view
        // joins parent.
        final View contentTabs = getLayoutInflater().inflate(R.layout.widget_smooth_viewpager_with_tabs, parent, false);
        // Check if there is support for Filter UI
        if (FilterId != ViewPagerActivity.defaultLayoutId) {
            // Obtain the parent holder for the filter layout
            final FrameLayout filterFrame = (FrameLayout) contentTabs.findViewById(R.id.filter_form);
            // Inflate and append the filter layout
            filterFrame.addView(getLayoutInflater().inflate(FilterId, filterFrame, false));
        }
        // Content description with the class name and the title
        contentTabs.setContentDescription(getClass().getSimpleName() + "|" + title);
        // Append to the wrapper Activity
        parent.addView(contentTabs);
        // Update the toolbar title text
        setToolbarTitle(title);
        // Sets up the PagerSlidingTabStrip
        tabsScrollView = (HorizontalScrollView) contentTabs.findViewById(R.id.tabs);
        // Initialize the viewpager
        viewPager = (SmoothScrollViewPager) contentTabs.findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(true);
        // Set the adapter of the pager
        ViewPagerActivity.this.pagerAdapter = pagerAdapter;
        // Kept in the field so refreshPages refreshes this same adapter.
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(ViewPagerActivity.this));
        // Found through the activity, so it needs contentTabs attached above. It shares the id
        // tabs with tabsScrollView and may be null.
        tabStrip = (DecoratorPagerSlidingTabStrip) findViewById(R.id.tabs);
        if (tabStrip != null) {
            styleTabStrip(tabStrip, expandTabs);
            // The adapter must already be set on viewPager, because the strip reads its pages from
            // it.
            tabStrip.setViewPager(viewPager);
        }

        if (FilterId != defaultLayoutId) {
            // Filter widgets are found through the activity, so they can only be wired after
            // contentTabs is attached.
            setUpFilter();
        }
        // setTabBackgroundColor and setTabIndicatorColor need tabStrip to be non-null.
        if (tabStrip != null) {
            setTabBackgroundColor();
            // Customize the indicator
            setTabIndicatorColor();
        }

    }

    /**
     * <p>Styles the <b>PagerSlidingTabStrip</b> element.</p>
     *
     * @param tabStrip   The tab strip to style
     * @param expandTabs <b>true</b> to expand the tabs
     */
    private void styleTabStrip(final PagerSlidingTabStrip tabStrip, final boolean expandTabs) {
        // If no font is found, the strip keeps its default typeface.
        final Typeface font = FontUtils.getFontByType(this, FontType.REGULAR);
        if (font != null) {
            tabStrip.setTypeface(font, Typeface.NORMAL);
        }
        tabStrip.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.textsize_decorator_pager_sliding_tab_strip));
        tabStrip.setShouldExpand(expandTabs);
        tabStrip.setAllCaps(false);
        if (expandTabs) {
            // Expanded tabs share the strip width, so their side padding drops to 5 pixels.
            tabStrip.setTabPaddingLeftRight(5);
        }
    }

    protected final void showSubscribedFilterSwitch() {
        // Reached from FilterUserCallback only for users allowed to filter subscribed contents.
        filterLayout = (FilterOfferLayout) findViewById(R.id.widget_filter_layout);
        filterLayout.setVisibility(View.VISIBLE);
        filterSwitch = (Switch) findViewById(R.id.switch_widget_filter_layout);
        filterSwitch.setOnCheckedChangeListener(new FilterSwitchListener(this));
        // The listener is attached first, so the configured default also recolors the labels and
        // calls onSubscribedFilterChanged, but only if it changes the state.
        filterSwitch.setChecked(AppConfig.isShowOnlySubscribedByDefault());
    }

    protected final void loadSubscribedFilterSwitch() {
        ContentNotifier.getInstance(this).register(new FilterUserCallback(this));
    }

    /**
     * False while the switch is absent, which is before showSubscribedFilterSwitch has run.
     */
    protected final boolean isSubscribedFilterChecked(){
        return  filterSwitch!=null && filterSwitch.isChecked();
    }

    /**
     * This method initialises the filter layout transition animations and associates the necessary listeners.
     */
    private void setUpFilter(){
        // Initialize identifiers
        uncheckedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_no_checked);
        checkedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_checked);

        // Initialize widgets

        filterButton = (FloatingActionButton) findViewById(R.id.button_filter);
        footbar = (Toolbar) findViewById(R.id.footbar);
        overlay = findViewById(R.id.filter_overlay);
        filterForm = (CardView) findViewById(R.id.filter_form);
        filterBack = (ImageView) filterForm.findViewById(R.id.filter_back);
        submitButton = filterForm.findViewById(R.id.filter_button_submit);
        cancelButton = filterForm.findViewById(R.id.filter_button_cancel);
        // Starts hidden. Only View.VISIBLE counts as open in isFilterShown, hideFilter and
        // showFilter.
        filterForm.setVisibility(View.INVISIBLE);
        filterButton.setVisibility(View.INVISIBLE);
        footbar.setVisibility(View.VISIBLE);

        int fabPadding;

        // On phones the form height is 60% of the screen height, e.g. 1920 px gives 1152 px.
        // Tablets keep the layout height.
        if (DeviceUtils.isTablet(this)) {
            fabPadding = getResources().getDimensionPixelSize(R.dimen.padding_fab_tablet);
        } else {
            fabPadding = getResources().getDimensionPixelSize(R.dimen.padding_fab_mobile);

            // Configuration of dimensions for mobile dimensions
            filterForm.getLayoutParams().height = (int) (DeviceUtils.getScreenHeight(this) * 0.6);
        }

        // The width is set for both phones and tablets.
        filterForm.getLayoutParams().width = FontUtils.getFloatingPortraitWidth(this);

        // Set the footbar button margins programmatically
        final ViewGroup.MarginLayoutParams fabParams = (ViewGroup.MarginLayoutParams) footbar
                .findViewById(R.id.footbar_button)
                .getLayoutParams();
        // Half the padding goes on each side and the full padding above and below. For example, 32
        // px gives 16 px left and right.
        final int horizontalMargin = fabPadding / 2;
        fabParams.setMargins(
                horizontalMargin,
                fabPadding,
                horizontalMargin,
                fabPadding
        );

        // Listeners are attached only after every filter view has been looked up.
        setFilterListeners();

        // Subclass hook, run last once the filter views are ready.
        onFilterSetUp();
    }

    /**
     * This method configures the listeners associated with the form filter.
     */
    private void setFilterListeners(){
        // Set Listeners
        filterButton.setOnClickListener(new FilterButtonClickListener(this));
        footbar.setOnClickListener(new FootbarClickListener(this));
        overlay.setOnClickListener(new OverlayClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /* Accessors */
    public final int getCurrentPage() {
        // Returns 0 before setupPager has run.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    protected final void updateTabs() {
        if (tabStrip != null) {
            tabStrip.update();
        }
    }

    protected final void setCurrentPage(final int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        }
    }

    protected final void setTabsVisible(final boolean hasInfo) {
        if (tabStrip != null) {
            tabStrip.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called by PageChangeListener for each selected page. Empty by default.
     */
    protected void onPageChanged(int position) {
		// Nothing to do
	}

    /* Internal methods */
    /**
     * <p>Sets the background color for the tabs.</p>
     */
    private void setTabBackgroundColor() {
        // Sets the background color of the tab strip
        tabStrip.setBackgroundColor(getResources().getColor(R.color.background_tab));
    }

    /**
     * <p>Sets the color of the indicating bottom line of each tab.</p>
     */
    private void setTabIndicatorColor() {
        tabStrip.setIndicatorColorResource(R.color.background_tab_indicator);
    }

    /**
     * <p>Re-enables the submit and cancel buttons of the filter form.</p>
     */
    static void enableFilterButtons(final ViewPagerActivity activity) {
        // Runs at the end of both the open and the close animation.
        activity.setOverlayClickable(true);
    }

    /**
     * <p>Shows the hidden filter form with a reveal animation starting from the given view.</p>
     *
     * @return <b>true</b> if the filter form was hidden and is now being shown.
     */
    static boolean showFilter(final ViewPagerActivity activity, final View trigger) {
        // Does nothing while the form is visible or absent. The trigger and form buttons stay
        // unclickable until FilterOpenAnimation ends.
        boolean shown = false;
        if (activity.filterForm != null && activity.filterForm.getVisibility() != View.VISIBLE) {
            // Prevent multiple double-clicks on the button
            trigger.setClickable(false);
            // Prevent clicks not related with main button
            activity.setOverlayClickable(false);
            activity.onFilterShown();
            // Launch the reveal animation
            final AnimationBuilder animation = AnimationHelper.with(trigger);
            animation.overlay = activity.overlay;
            animation.callback = new FilterOpenAnimation(activity, trigger);
            animation.show(activity.filterForm);
            // Remembered so the close animation returns toward the same view.
            activity.filterTrigger = trigger;
            // Reset pending notifications
            activity.filterPending = false;
            shown = true;
        }
        return shown;
    }

    /**
     * Supplies the toolbar title used by updateToolbarTitle.
     */
    protected abstract String getSectionTitle();

    /**
     * Called right before the open animation starts.
     */
    protected abstract void onFilterShown();

    /**
     * Receives the new switch state from FilterSwitchListener.
     */
    protected abstract void onSubscribedFilterChanged(boolean checked);

    /**
     * Called at the end of the filter setup in setUpFilter.
     */
    protected abstract void onFilterSetUp();

    /**
     * Called by SubmitClickListener after closing the form, only while filterPending is set.
     */
    protected abstract void onFilterSubmitted();
}
