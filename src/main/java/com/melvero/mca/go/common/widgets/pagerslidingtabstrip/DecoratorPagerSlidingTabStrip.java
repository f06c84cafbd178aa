package com.melvero.mca.go.common.widgets.pagerslidingtabstrip;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

/**
 * The pager's tab strip, whose tabs can be rebuilt when the pager's titles change.
 */
public class DecoratorPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public DecoratorPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public DecoratorPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void update() {
        notifyDataSetChanged();
    }
}
