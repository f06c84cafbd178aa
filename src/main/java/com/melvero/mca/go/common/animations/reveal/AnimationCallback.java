package com.melvero.mca.go.common.animations.reveal;

/**
 * Told when a reveal animation starts and ends.
 */
public interface AnimationCallback {

    void onAnimationStart();

    void onAnimationEnd();
}
