package com.melvero.mca.go.common.animations.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * A circular reveal of a view from the centre of a trigger view, with an optional overlay that is
 * shown behind it while it is open, and a callback.
 */
public final class AnimationBuilder {

    static final long DURATION = 300L;

    final View trigger;
    public View overlay;
    public AnimationCallback callback;

    AnimationBuilder(View trigger) {
        this.trigger = trigger;
    }

    /** Reveals the target from the trigger. */
    public void show(final View target) {
        target.setVisibility(View.VISIBLE);
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        run(target, true);
    }

    /** Hides the target into the trigger. */
    public void hide(final View target) {
        run(target, false);
    }

    /**
     * show makes the target and overlay visible before the circle grows. hide shrinks the circle
     * and hides both only when it ends. The overlay and callback are public fields set before
     * either call, and both may stay null.
     */
    private void run(final View target, final boolean show) {
        final int[] from = new int[2];
        final int[] to = new int[2];
        trigger.getLocationOnScreen(from);
        target.getLocationOnScreen(to);
        // The trigger's centre is expressed in the target's own coordinates as the screen offset
        // between the two views plus half the trigger's size. For example, a trigger at screen x
        // 100 with width 40 and a target at x 20 gives 100 - 20 + 20 = 100.
        final int x = from[0] - to[0] + (trigger.getWidth() / 2);
        final int y = from[1] - to[1] + (trigger.getHeight() / 2);
        // This is the distance from that centre to the target's farthest corner, so the full
        // circle covers the whole target even when the centre lies off-centre or outside it.
        final float radius = (float) Math.hypot(Math.max(x, target.getWidth() - x), Math.max(y, target.getHeight() - y));
        final Animator animator = ViewAnimationUtils.createCircularReveal(target, x, y, show ? 0f : radius, show ? radius : 0f);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Views are hidden only after a hide finishes, so the shrinking circle stays
                // visible for its whole run.
                if (!show) {
                    target.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE);
                    }
                }
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
