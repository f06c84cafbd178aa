// Stand-in for Google Cast's IntroductoryOverlay (play-services-cast-framework is not served here):
// a dimmed layer over the activity with the title text, which a tap dismisses. A single-time
// overlay is shown once per install.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.MediaRouteButton;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Dims the whole window with the title text and drops the layer on a tap, remembering a
 * single-time showing in preferences; the Builder ignores the menu item or button it is given, so
 * unlike the Cast library's overlay, which spotlights that cast button, nothing here is
 * highlighted.
 */
public class IntroductoryOverlay {

    private static final String PREFS = "cast_introductory_overlay";
    private static final String KEY_SHOWN = "shown";

    public interface OnOverlayDismissedListener {

        void onOverlayDismissed();
    }

    private final Activity activity;
    private int titleText;
    private boolean singleTime;
    private OnOverlayDismissedListener listener;
    private TextView view;

    IntroductoryOverlay(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (view != null || activity.isFinishing() || (singleTime && prefs.getBoolean(KEY_SHOWN, false))) {
            return;
        }
        if (singleTime) {
            prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        }
        view = new TextView(activity);
        view.setBackgroundColor(0xCC000000);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        if (titleText != 0) {
            view.setText(titleText);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                if (listener != null) {
                    listener.onOverlayDismissed();
                }
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public static class Builder {

        private final IntroductoryOverlay overlay;

        /** An overlay that points at the cast button in the action bar. */
        public Builder(Activity activity, MenuItem menuItem) {
            overlay = new IntroductoryOverlay(activity);
        }

        /** An overlay that points at a cast button in the layout. */
        public Builder(Activity activity, MediaRouteButton button) {
            overlay = new IntroductoryOverlay(activity);
        }

        public Builder setTitleText(int resId) {
            overlay.titleText = resId;
            return this;
        }

        public Builder setSingleTime() {
            overlay.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            overlay.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return overlay;
        }
    }
}
