package com.melvero.mca.go.common.widgets.images;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading spinner. {@link #start()} runs its animation, which callers stop through
 * {@link #animation}. Borrowed smallest version (helper "shell" owns the widgets).
 */
public class LoadingView extends ProgressBar {

    /** The running animation, null when stopped. */
    public Animatable animation;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void start() {
        if (getIndeterminateDrawable() instanceof Animatable) {
            animation = (Animatable) getIndeterminateDrawable();
            animation.start();
        }
    }
}
