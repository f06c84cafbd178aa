/*
 * Routes the one-argument setCurrentItem through the animated two-argument form. A flag checked in
 * both touch methods turns swiping on or off. With it off, the pager neither intercepts nor
 * consumes touches, while setCurrentItem still moves pages.
 */
package com.melvero.mca.go.common.widgets.viewpagers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that scrolls smoothly to the page it is set to, and whose swiping can be switched
 * off.
 */
public class SmoothScrollViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public SmoothScrollViewPager(Context context) {
        super(context);
    }

    public SmoothScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while paging is off the parent never sees the event at all.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
