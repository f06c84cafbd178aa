/*
 * A ProgressBar with only an XML constructor, which passes the horizontal bar style as its default
 * style attribute.
 */
package com.melvero.mca.go.common.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * How much of a content was watched.
 */
public class ProgramProgressBar extends ProgressBar {

    public ProgramProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
