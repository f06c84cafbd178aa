package com.melvero.mca.go.common.animations.reveal;

import android.view.View;

/**
 * Starts reveal animations that grow from (or shrink into) a trigger view.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static AnimationBuilder with(View trigger) {
        return new AnimationBuilder(trigger);
    }
}
