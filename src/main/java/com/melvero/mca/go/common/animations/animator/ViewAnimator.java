package com.melvero.mca.go.common.animations.animator;

import android.view.View;

/**
 * Starts the animations that swap a view in for another.
 */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    /** An animation that brings the view in. */
    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }
}
