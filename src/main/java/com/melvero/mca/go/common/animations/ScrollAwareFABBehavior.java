/*
 * CoordinatorLayout behavior for a floating action button that accepts vertical nested scrolls and
 * animates the button through ViewAnimator, starting relative to the footbar. The footbar and
 * filter overlay views are looked up lazily during scrolling and cached in fields. The animating
 * flag is checked before an animation starts, so a new one does not begin while it is set.
 */
package com.melvero.mca.go.common.animations;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import com.melvero.mca.go.common.animations.animator.AnimationBuilder;
import com.melvero.mca.go.common.animations.animator.ViewAnimator;

import sv.movistar.go.R;

/**
 * Behavior that animates the filter FAB on vertical nested scrolling.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * identifier of the footbar.
     */
    private static int footbarId = R.id.footbar;
    /**
     * identifier of the filter overlay.
     */
    private static int filterOverlayId = R.id.filter_overlay;

    /**
     * footbar view.
     */
    private View footbarView = null;

    /**
     * filter overlay reference.
     */
    private View filterOverlayView = null;

    /**
     * Package-visible and checked before a new animation starts. The hide listener receives this
     * behavior, so it can reach the flag.
     */
    boolean animating;

    Context context;

    /**
     * Create new instance of ScrollAwareFABBehavior.
     */
    @SuppressWarnings("UnusedParameters")
    public ScrollAwareFABBehavior(Context ctx, AttributeSet attrs) {
        this.context = ctx;
    }

    /**
     * The view has been scrolled
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        FloatingActionButton fab = (FloatingActionButton) child;
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // findViewById returns null when the view is absent, so the lookup repeats on later
        // scrolls until the view exists.
        if (this.footbarView == null) {
            this.footbarView = coordinatorLayout.findViewById(ScrollAwareFABBehavior.footbarId);
        }

        if (this.filterOverlayView == null) {
            this.filterOverlayView = coordinatorLayout.findViewById(ScrollAwareFABBehavior.filterOverlayId);
        }

        // Starts only when the consumed vertical delta is above 2, no animation is running and the
        // button is not visible. For example, dyConsumed 3 can start it, while 2 or any negative
        // value never does.
        if (dyConsumed > 2 && !this.animating && fab.getVisibility() != View.VISIBLE) {
            AnimationBuilder builder = ViewAnimator.animate(fab);
            builder.listener = new FabHideListener(this, fab);
            builder.start(this.footbarView);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        FloatingActionButton fab = (FloatingActionButton) child;
        // Accepts a scroll whose axes are exactly SCROLL_AXIS_VERTICAL; for any other axes the
        // superclass decides.
        return (nestedScrollAxes == View.SCROLL_AXIS_VERTICAL) || super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
    }

    static int filterIconRes = R.drawable.icon_filter_01;
}
