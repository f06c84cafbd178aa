package com.melvero.mca.go.common.animations.animator;

import android.animation.Animator;
import android.view.View;

/**
 * Brings a view in (it scales up from nothing) while another one fades out and goes away.
 */
public final class AnimationBuilder {

    static final long DURATION = 200L;

    final View view;
    public Animator.AnimatorListener listener;

    AnimationBuilder(View view) {
        this.view = view;
    }

    /** Shows the view in place of the replaced one (null: none). */
    public void start(final View replaced) {
        if (replaced != null) {
            replaced.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    replaced.setVisibility(View.GONE);
                    replaced.setAlpha(1f);
                }
            }).start();
        }
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).setListener(listener).start();
    }
}
