package com.melvero.mca.go.common.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

/**
 * Follows the animation that brings the filter button back in place of the footbar: no other one
 * starts while it runs.
 */
final class FabHideListener extends AnimatorListenerAdapter {

    final ScrollAwareFABBehavior behavior;
    final FloatingActionButton fab;

    FabHideListener(ScrollAwareFABBehavior behavior, FloatingActionButton fab) {
        this.behavior = behavior;
        this.fab = fab;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        behavior.animating = true;
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        behavior.animating = false;
    }
}
