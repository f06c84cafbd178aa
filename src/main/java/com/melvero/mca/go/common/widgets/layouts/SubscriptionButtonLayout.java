/*
 * A ButtonLayout with nothing of its own. Its constructors forward, so it gets the same icon,
 * label and secondary default style.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The purchase button of a subscription row.
 */
public class SubscriptionButtonLayout extends ButtonLayout {

    public SubscriptionButtonLayout(Context context) {
        super(context);
    }

    public SubscriptionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
