package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label of a detail, such as an expiry date.
 */
public class LabelDetailLayout extends TextView {

    public LabelDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
