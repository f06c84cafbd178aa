package com.melvero.mca.go.common.activities;

import android.view.View;

import sv.movistar.go.R;

/**
 * Search detach listener
 */
final class ShadowDetachListener implements View.OnAttachStateChangeListener {
    /** Main Activity from which this callback is associated. */
    private final BaseActivity activity;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity The activity
     */
    /*package*/ ShadowDetachListener(final BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the dim even when the view goes away without onClose, so the shadow set by
     * ShadowClickListener is not left visible.
     */
    @Override
    public final void onViewDetachedFromWindow(final View v) {
        // Effectively hide the dimming when the view is detached from the window.
        activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
    }
    @Override
    public final void onViewAttachedToWindow(final View v) {/*Do nothing*/}
}
