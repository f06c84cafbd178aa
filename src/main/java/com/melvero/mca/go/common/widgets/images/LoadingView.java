package com.melvero.mca.go.common.widgets.images;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The loading indicator: an image that runs its animation (an animation-list drawable) while
 * loading. The running animation is kept in {@link #animation} until it is stopped.
 */
public class LoadingView extends AppCompatImageView {

    public AnimationDrawable animation;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the animation of the view's drawable, when it has one. */
    public void start() {
        final Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
            animation.start();
        }
    }
}
